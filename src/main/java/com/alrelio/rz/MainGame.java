/*
 * Runs an endless side-scrolling runner on the engine's Screen, where a stickman jumps over
 * randomly spaced buildings. Start loads every sprite, paint and sound once; Step advances the run
 * each frame; Draw paints the current screen; onTouch drives the menus, jumping and pausing. The
 * int field state picks which branch of Step, Draw, onTouch and BackPressed runs. StartGame must
 * run before GAMEPLAY because it fills building_positions, which Step uses for collisions and
 * score and Draw uses to place buildings. Score is the number of buildings passed, and world and
 * level are derived from it in steps of 200 and 50.
 */
package com.alrelio.rz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.alrelio.engine.Button;
import com.alrelio.engine.HighScoreManager;
import com.alrelio.engine.Instance;
import com.alrelio.engine.Physics;
import com.alrelio.engine.Screen;
import com.alrelio.engine.Sprite;

import java.util.ArrayList;

/**
 * Holds all game state in fields shared by the engine callbacks; Step, onTouch, BackPressed and
 * GameOver are synchronized on this instance.
 */
public class MainGame extends Screen {

	/**
	 * The menu uses Play, Highscores, Exit and rate; the high-score screen uses Home; game over
	 * uses Exit, facebook and Replay, so buttons that share a screen position never appear
	 * together.
	 */
	Button btn_Home,btn_Highscores,btn_Play,btn_Exit,btn_Replay,btn_facebook,btn_rate;
	
	HighScoreManager highscoreManager;
	/**
	 * Stays null until OpenHighscores loads it, which is why Draw checks it before listing rows.
	 */
	HighScoreManager.Highscore[] highscore_list;

	/**
	 * Fill paint for the circles drawn by DrawBackgroundCloud.
	 */
	Paint background_shader = new Paint();
	Paint Title_Paint = new Paint();
	Paint SubTitle_Paint = new Paint();
	Paint Score_Paint = new Paint();
	Paint Instruction_Paint = new Paint();
	Paint Black_shader = new Paint();
	Paint White_shader = new Paint();
	Paint Yellow_shader = new Paint();
	Paint Grey_shader = new Paint(); 

	
	Sprite cloud_sprite,cloud_sprite2,rainbow;
	/**
	 * Drifting clouds; StartGame seeds two, and Step removes any that leave the left edge and adds
	 * a new one past the right edge.
	 */
	ArrayList<Instance> clouds = new ArrayList<Instance>();
	
	Physics physics = new Physics();
	/**
	 * Screen states; state starts at MENU.
	 */
	final int MENU =0;
	final int GAMEPLAY=1;
	final int HIGHSCORES=2;
	final int GAMEOVER=3;
	int state = MENU;
	
	/**
	 * pause stops the stickman's update but not collision checks. notstarted is true from
	 * StartGame until the first touch release.
	 */
	boolean pause = false;
	boolean notstarted = true;

	/**
	 * Recomputed on every gameplay Step as the count of buildings whose x the stickman has passed.
	 */
	int score = 0;
	
	Sprite title_screen,sun,score_cup;

	boolean sound_muted = false;
	boolean music_muted = false;
	Button btn_sound_mute,btn_music_mute,btn_pause;
	Sprite music_on,sound_on,music_off,sound_off,play_btn_sprite,pause_btn_sprite;
	MediaPlayer music;
	SoundPool sp;

	/**
	 * Opaque ARGB colours for paints and button highlights.
	 */
	final int BLACK = Color.argb(255, 51, 51, 51);
	final int RED = Color.argb(255,255,112,80);
	final int WHITE = Color.argb(255,255,255,255);
	final int YELLOW = Color.argb(255,250,255,108);
	final int GREY = Color.argb(255, 128,128,128);

	/**
	 * SoundPool ids from Start; each is played only when its id is non-zero and sound_muted is
	 * false.
	 */
	int sound_fall,sound_beep,sound_jump;
		/**
		 * ad_counter counts game overs since the last ad. gameover_counter counts Steps since
		 * game_over was set, and GameOver runs once it exceeds gameover_delay, on the 21st Step.
		 */
		int ad_counter=0;
	int gameover_counter =0;
	boolean game_over = false;
	
	private InterstitialAd interstitial;

	
	/**
	 * Column indices into each building_positions row: X holds the position in units, where world
	 * x = units * ScreenWidth() * 0.0015. BUILDING_TYPE indexes the buildings sprite array.
	 */
	final int X=0;
	final int BUILDING_TYPE = 1;
	int next_column_to_create=0;
	/**
	 * With touch_speed 45, a jump sets speedy to 0.0675 * ScreenHeight(), which is about 48.6 on a
	 * 720-pixel-high screen. With gravity 45, StartGame sets accelerationy to -0.0045 *
	 * ScreenHeight(), about -3.24 on that screen.
	 */
	int touch_speed = 45;
	int gameover_delay = 20;
	int gravity =45;
	
	/**
	 * Floor offset in dp; the stickman's ground level is stickman.getHeight() +
	 * dpToPx(floor_height).
	 */
	int floor_height =50;
	
	/**
	 * Building sprites are created with a size of ScreenWidth() * 0.1 * 0.6, which is 6% of the
	 * screen width.
	 */
	float building_scale = 0.6f;
	float hole_size;

	/**
	 * total_buildings rows of {x units, type}, regenerated by each StartGame.
	 */
	int[][] building_positions;
	/**
	 * The count equals the score 1600 at which Step sets gameend and pauses, so every building has
	 * been passed by then.
	 */
	int total_buildings = 1600;
	int stickman_speed=15;

	/**
	 * Floor sprite offset from the bottom edge, in dp.
	 */
	int floor_position = 1;
	/**
	 * level runs 1 to 4 within each world and world runs 1 to 8. Both are set from score in Step;
	 * level is 0 before the first run.
	 */
	int level=0;
	int feet =0;
	
	int world=0;
	int levelup=0;
	int levelend=0;
	int gameend=0;
	
	Sprite levelendimg;
	Sprite worldendimg;
	Sprite gameendimg;

	Bitmap background;
	Instance stickman;
	Sprite floor;
	Sprite static_background_building;
	Instance background_building_1, background_building_2;
	Instance ground1,ground2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks the activity to landscape; every layout below is computed from ScreenWidth and
		// ScreenHeight.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		initialiseAccelerometer();
		
		
		
		// The manager receives the saved bundle and the screen's layout, and the lifecycle
		// overrides at the end forward to it.
		highscoreManager =new HighScoreManager(this,savedInstanceState,layout);
		// The interstitial unit id comes from string resources; the ad is only loaded later, in
		// openAd.
		interstitial = new InterstitialAd(MainGame.this,getResources().getString(R.string.InterstitialAd_unit_id));
	}

	/**
	 * Loading and showing the interstitial runs on the UI thread, because GameOver can be reached
	 * from Step.
	 */
	public 	void openAd(){
		
		MainGame.this
        .runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AdRequest adRequest = new AdRequest();
                interstitial.loadAd(adRequest);
                // The interstitial is shown as soon as an ad arrives and reports ready; the other
                // callbacks do nothing, so a failed load is ignored.
                interstitial.setAdListener(new AdListener() {

                            public void onReceiveAd(Ad ad) {
                                if (interstitial.isReady()) {
                                    interstitial.show();
                                }
                            }

                            @Override
                            public void onPresentScreen(Ad ad) {

                            }

                            @Override
                            public void onLeaveApplication(Ad ad) {

                            }

                            @Override
                            public void onFailedToReceiveAd(Ad ad,
                                    AdRequest.ErrorCode error) {

                            }

                            @Override
                            public void onDismissScreen(Ad ad) {

                            }
                        });
            }
        });
        }
	
	@Override
	public void Start() {
		super.Start();
		Typeface.createFromAsset(getAssets(), "fontz.TTF");
		Typeface SubTitle = Typeface.createFromAsset(getAssets(), "spb.ttf");
		Typeface Score_font = Typeface.createFromAsset(getAssets(), "emu.ttf");
		
		// The title and instruction paints use the spb font and the score paint uses emu; all
		// sizes are in dp, converted to pixels.
		Title_Paint.setTextSize(dpToPx(60));
		Title_Paint.setAntiAlias(true);
		Title_Paint.setColor(YELLOW);
		Title_Paint.setTypeface(SubTitle);
		
		SubTitle_Paint.setTextSize(dpToPx(20));
		SubTitle_Paint.setAntiAlias(true);
		SubTitle_Paint.setColor(BLACK);
		SubTitle_Paint.setTypeface(Typeface.DEFAULT_BOLD);
		
		Score_Paint.setTextSize(dpToPx(11));
		Score_Paint.setAntiAlias(true);
		Score_Paint.setColor(YELLOW);
		Score_Paint.setTypeface(Score_font);
		
		Instruction_Paint.setTextSize(dpToPx(18));
		Instruction_Paint.setAntiAlias(true);
		Instruction_Paint.setColor(YELLOW);
		Instruction_Paint.setTypeface(SubTitle);
		
		Black_shader.setColor(BLACK);
		White_shader.setColor(WHITE);
		Yellow_shader.setColor(YELLOW);
		Grey_shader.setColor(GREY);
		
		// Play is centred; its size scales with screen height while the bottom-row buttons scale
		// with screen width.
		btn_Play = new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.play),ScreenHeight()*0.3f),0,0,this,false);
		btn_Play.x =ScreenWidth()/2-btn_Play.getWidth()/2;
		btn_Play.y =ScreenHeight()/2-btn_Play.getHeight()/2;
		
		btn_Highscores = new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.highscores),ScreenWidth()*0.08f),0,0,this,false);
		// Bottom-row buttons sit 1.2 button-heights above the floor offset. Highscores starts 0.2
		// widths from the left, and rate starts at 1.4 widths, leaving a 0.2-width gap between
		// these equal-sized buttons.
		btn_Highscores.x =btn_Highscores.getWidth()*0.2f;
		btn_Highscores.y =ScreenHeight()-btn_Highscores.getHeight()*1.2f-dpToPx(floor_height);
	
		
		btn_rate = new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.rate),ScreenWidth()*0.08f),0,0,this,false);
		btn_rate.x =btn_Highscores.getWidth()*1.4f;
		btn_rate.y =ScreenHeight()-btn_rate.getHeight()*1.2f-dpToPx(floor_height);
		
		btn_Exit = new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.exit),ScreenWidth()*0.08f),0,0,this,false);
		btn_Exit.x =ScreenWidth()-btn_Exit.getWidth()*1.2f;
		btn_Exit.y =ScreenHeight()-btn_Exit.getHeight()*1.2f-dpToPx(floor_height);
		
		
		btn_Home = new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.home),ScreenWidth()*0.08f),0,0,this,false);
		btn_Home.x =ScreenWidth()-btn_Home.getWidth()*1.2f;
		btn_Home.y =ScreenHeight()-btn_Home.getHeight()*1.2f-dpToPx(floor_height);
		
		btn_Replay = new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.replay),ScreenWidth()*0.08f),0,0,this,false);
		btn_Replay.x =btn_Replay.getWidth()*0.2f;
		btn_Replay.y =ScreenHeight()-btn_Replay.getHeight()*1.2f-dpToPx(floor_height);
		
		btn_facebook = new Button(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.share),ScreenWidth()*0.2f),0,ScreenHeight()*0.05f,this,false);

		
		music_on = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.music_on),ScreenHeight()*0.1f);
		music_off = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.music_off),ScreenHeight()*0.1f);
	
		sound_off = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.sound_off),ScreenHeight()*0.1f);
		sound_on = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.sound_on),ScreenHeight()*0.1f);
	
		// The music toggle sits at the top-right, the sound toggle 2.5 widths from the right and
		// pause 4 widths from the right, all measured with the music button's width.
		btn_music_mute = new Button(music_on, 0, 0, this,false);
		btn_music_mute.x = ScreenWidth()-btn_music_mute.getWidth()*1.2f;
		btn_music_mute.y = btn_music_mute.getHeight()*0.06f;
		btn_sound_mute = new Button(sound_on,ScreenWidth()-btn_music_mute.getWidth()*2.5f,btn_music_mute.getHeight()*0.15f,this,false); 
		play_btn_sprite = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.play_pause),ScreenHeight()*0.08f);

		pause_btn_sprite = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.pause),ScreenHeight()*0.08f);
		btn_pause = new Button(pause_btn_sprite,ScreenWidth()-btn_music_mute.getWidth()*4,btn_music_mute.getHeight()*0.17f,this,false);
		setOrigin(1);
		
		
		
		stickman = new Instance(new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.stickman),ScreenHeight()*0.19f,3,3,430),50,300,this,true);

		cloud_sprite = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.cloud_1),ScreenHeight()*0.45f);
		cloud_sprite2 = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.cloud_2),ScreenHeight()*0.3f);
		rainbow = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.rainbow),ScreenHeight()*1.5f);
			
		floor = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.floor),ScreenWidth());
		static_background_building = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.background1),ScreenWidth());
		
		levelendimg=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.levelcomplete),ScreenWidth());
		worldendimg=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.worldclear),ScreenWidth());
		gameendimg=new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.gameclear),ScreenWidth());

		
		title_screen =new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.title),ScreenWidth()*0.35f);
		sun =new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.sun),ScreenWidth()*0.12f);
		
		//START BACKGROUND BACKBUILDING SPRITES
		Sprite back = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.background),ScreenWidth()* 1.01f);
		background_building_1 = new Instance(back,0,ScreenHeight()-back.getHeight()-dpToPx(floor_height),this,false);
		background_building_2 = new Instance(back,back.getWidth()-2,ScreenHeight()-back.getHeight()-dpToPx(floor_height),this,false);
		//END BACKGROUND BACKBUILDING SPRITES
		
		//START SCROLLING FLOOR SPRITES
		Sprite flor = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.floor),ScreenWidth()* 1.01f);
		ground1 = new Instance(flor,0,ScreenHeight()-flor.getHeight()-dpToPx(floor_position),this,false);
		ground2 = new Instance(flor,flor.getWidth()-2,ScreenHeight()-flor.getHeight()-dpToPx(floor_position),this,false);
		//END SCROLLING FLOOR SPRITES
		
		buildings = new Sprite[buildings_images.length];
		for(int i =0; i <buildings_images.length ; i++){
			buildings[i] = new Sprite(BitmapFactory.decodeResource(getResources(),buildings_images[i]),ScreenWidth()*0.1f*building_scale);
		}
		
		buildings = new Sprite[buildings_images.length];
		for(int i =0; i <buildings_images.length ; i++){
			buildings[i] = new Sprite(BitmapFactory.decodeResource(getResources(),buildings_images[i]),ScreenWidth()*0.1f*building_scale);
		}
		
		// The hardware volume keys control the music stream. The SoundPool plays up to 5 effects
		// at once on that stream.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sp = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
		// Created here and recreated by each PlayMusic call.
		music = MediaPlayer.create(activity, R.raw.music);
		sound_fall = sp.load(activity, R.raw.fall,1);
		sound_beep = sp.load(activity, R.raw.beep,1);
		sound_jump = sp.load(activity, R.raw.jump,1);
		
	}

	Sprite[] buildings;
	/**
	 * Drawable ids for the building sprites Start creates, in type order 0, 1, 2.
	 */
	int[] buildings_images = {
			R.drawable.building1,R.drawable.building2,R.drawable.building3};
	
	int[] buildings_images_2= {
			R.drawable.building1ug,R.drawable.building2,R.drawable.building3ug};
	
	int[] buildings_images_3= {
			R.drawable.building1water,R.drawable.building2,R.drawable.building3water};
	
	int[] buildings_images_4= {
			R.drawable.building1bowser,R.drawable.building2bowser,R.drawable.building3bowser};
	
	
	@Override
	public synchronized void Step() {
		super.Step();
		if(state == GAMEPLAY){
			if(!notstarted){
				if(!pause){

					// Moves the stickman by its speeds before the ground clamp below corrects any
					// step that went under the floor.
					stickman.Update();
					
						//world 2 speed
						if(score > 199){
							stickman.speedx = ScreenWidth()*0.0011f*stickman_speed;

						}
						// Ground clamp: when the stickman drops below ground level, vertical speed
						// is zeroed, y snaps to ground and the run animation that the jump paused
						// resumes. After the first clamp y equals ground, so the repeated clamps
						// below do nothing. Once game_over is set the clamp is skipped, and
						// gravity carries the stickman through the floor during the delay.
						if(!game_over){
							if(stickman.y < stickman.getHeight()+dpToPx(floor_height)){
								stickman.speedy = 0;
								stickman.y = stickman.getHeight()+dpToPx(floor_height);
								if(stickman.sprite.isPaused()){
									stickman.sprite.Play();
								}
							}
						}
						
						
					
					
					//world 3 speed
						if(score > 399){
							stickman.speedx = ScreenWidth()*0.0014f*stickman_speed;

						}
						if(!game_over){
							if(stickman.y < stickman.getHeight()+dpToPx(floor_height)){
								stickman.speedy = 0;
								stickman.y = stickman.getHeight()+dpToPx(floor_height);
								if(stickman.sprite.isPaused()){
									stickman.sprite.Play();
								}
							}
						}
						
					
					
						
						//world 4 speed
						if(score > 599){
							stickman.speedx = ScreenWidth()*0.0017f*stickman_speed;

						}
						if(!game_over){
							if(stickman.y < stickman.getHeight()+dpToPx(floor_height)){
								stickman.speedy = 0;
								stickman.y = stickman.getHeight()+dpToPx(floor_height);
								if(stickman.sprite.isPaused()){
									stickman.sprite.Play();
								}
							}
						}
					
						
						//world 5 speed
						if(score > 799){
							stickman.speedx = ScreenWidth()*0.002f*stickman_speed;

						}
						if(!game_over){
							if(stickman.y < stickman.getHeight()+dpToPx(floor_height)){
								stickman.speedy = 0;
								stickman.y = stickman.getHeight()+dpToPx(floor_height);
								if(stickman.sprite.isPaused()){
									stickman.sprite.Play();
								}
							}
						}
					
						
						//world 6 speed
						if(score > 999){
							stickman.speedx = ScreenWidth()*0.0025f*stickman_speed;

						}
						if(!game_over){
							if(stickman.y < stickman.getHeight()+dpToPx(floor_height)){
								stickman.speedy = 0;
								stickman.y = stickman.getHeight()+dpToPx(floor_height);
								if(stickman.sprite.isPaused()){
									stickman.sprite.Play();
								}
							}
						}
						
						//world 7 speed
						if(score > 1199){
							stickman.speedx = ScreenWidth()*0.0026f*stickman_speed;

						}
						if(!game_over){
							if(stickman.y < stickman.getHeight()+dpToPx(floor_height)){
								stickman.speedy = 0;
								stickman.y = stickman.getHeight()+dpToPx(floor_height);
								if(stickman.sprite.isPaused()){
									stickman.sprite.Play();
								}
							}
						}
					
						
						//world 8 speed
						if(score > 1399){
							stickman.speedx = ScreenWidth()*0.0027f*stickman_speed;

						}
						if(!game_over){
							if(stickman.y < stickman.getHeight()+dpToPx(floor_height)){
								stickman.speedy = 0;
								stickman.y = stickman.getHeight()+dpToPx(floor_height);
								if(stickman.sprite.isPaused()){
									stickman.sprite.Play();
								}
							}
						}
						
				}
			}
			
				// Runs even while not started or paused, so score and collisions stay current on
				// those frames.
				int temp_score = 0;

				for(int i =0; i< building_positions.length; i++){
					
					// The building hitbox is the sprite's width by 90% of its height, standing on
					// the floor offset. The stickman's box is shrunk to 70% of its sprite and
					// inset by 15%, so near misses don't count.
					float building_height = buildings[building_positions[i][BUILDING_TYPE]].getHeight()*0.9f;
					float building_width = buildings[building_positions[i][BUILDING_TYPE]].getWidth();
					float x=ScreenX(building_positions[i][X]*ScreenWidth()*0.0015f);
					float stickmanx = ScreenX(stickman.x)+stickman.getHeight()*0.15f;
					float stickmany = ScreenY(stickman.y)+stickman.getWidth()*0.15f;
					float stickmanw = (stickman.getWidth()*0.7f);
					float stickmanh = (stickman.getHeight()*0.7f);

					
					
					// Only buildings whose screen x lies between -300dp and the right edge are
					// tested, so most of the 1600 rows are skipped; Draw uses the same window.
					if(x < ScreenWidth() && x >-dpToPx(300)){
					
					// The !game_over guard makes the fall sound and the flag fire only once per
					// run.
					if(physics.intersect((int)stickmanx,(int)stickmany, (int)stickmanw, (int)stickmanh, (int)(x), ScreenY((int)building_height+dpToPx(floor_height)), (int)building_width, (int)(building_height)) && !game_over){
				
						if(sound_fall != 0&&!sound_muted){
						sp.play(sound_fall, 1, 1, 0, 0, 1);
					}
					game_over = true;
					}
					
				}
	
					
					// Compared in world coordinates, not screen ones: building 0 at 500 units sits
					// at 0.75 * ScreenWidth(), and once stickman.x passes it, temp_score reaches
					// 1.
					if(stickman.x > building_positions[i][X]* ScreenWidth()*0.0015f){
						
						temp_score++;
					}
				}
			
			
				
				// Beeps only on the Step where at least one more building was passed.
				if(temp_score > score){
					
					if(sound_beep != 0&&!sound_muted){
						sp.play(sound_beep, 1, 1, 0, 0, 1);
					}
				
				}
				 score = temp_score;
				 
				 // World rises every 200 points, and later checks override earlier ones: score 450
				 // passes >199 and >399, so world is 3.
				 int tempworld=1;
				 
				 if(score>199)tempworld=2;
				 if(score>399)tempworld=3;
				 if(score>599)tempworld=4;
				 if(score>799)tempworld=5;
				 if(score>999)tempworld=6;
				 if(score>1199)tempworld=7;
				 if(score>1399)tempworld=8;
				 
				 world=tempworld;
				 
				 // Level restarts at 1 in each world and rises every 50 points. Score 450 passes
				 // >399, giving 1, then >449, giving 2, so it shows world 3, level 2.
				 int templevel=1;
				 if(score>49)templevel=2;
				 if(score>99)templevel=3;
				 if(score>149)templevel=4;

				 if(score>199)templevel=1;
				 if(score>249)templevel=2;
				 if(score>299)templevel=3;
				 if(score>349)templevel=4;

				 if(score>399)templevel=1;
				 if(score>449)templevel=2;
				 if(score>499)templevel=3;
				 if(score>549)templevel=4;

				 if(score>599)templevel=1;
				 if(score>649)templevel=2;
				 if(score>699)templevel=3;
				 if(score>749)templevel=4;
				 
					 if(score>799)templevel=1;
					 if(score>849)templevel=2;
					 if(score>899)templevel=3;
					 if(score>949)templevel=4;
					 
					 if(score>999)templevel=1;
					 if(score>1049)templevel=2;
					 if(score>1099)templevel=3;
					 if(score>1149)templevel=4;
					 
					 if(score>1199)templevel=1;
					 if(score>1249)templevel=2;
					 if(score>1299)templevel=3;
					 if(score>1349)templevel=4;
					 
					 if(score>1399)templevel=1;
					 if(score>1449)templevel=2;
					 if(score>1499)templevel=3;
					 if(score>1549)templevel=4;



					 level=templevel;
					 
					 
					 // Flags are set only on the exact score at each 50-point boundary; multiples
					 // of 200 set levelup instead of levelend.
					 if(score==50)levelend=1;
					 if(score==100)levelend=1;
					 if(score==150)levelend=1;
					 if(score==200)levelup=1;
					 
					 if(score==250)levelend=1;
					 if(score==300)levelend=1;
					 if(score==350)levelend=1;
					 if(score==400)levelup=1;
					 
					 if(score==450)levelend=1;
					 if(score==500)levelend=1;
					 if(score==550)levelend=1;
					 if(score==600)levelup=1;
					 
					 if(score==650)levelend=1;
					 if(score==700)levelend=1;
					 if(score==750)levelend=1;
					 if(score==800)levelup=1;
					 
					 if(score==850)levelend=1;
					 if(score==900)levelend=1;
					 if(score==950)levelend=1;
					 if(score==1000)levelup=1;
					 
					 if(score==1050)levelend=1;
					 if(score==1100)levelend=1;
					 if(score==1150)levelend=1;
					 if(score==1200)levelup=1;
					 
					 if(score==1250)levelend=1;
					 if(score==1300)levelend=1;
					 if(score==1350)levelend=1;
					 if(score==1400)levelup=1;
					 
					 if(score==1450)levelend=1;
					 if(score==1500)levelend=1;
					 if(score==1550)levelend=1;
					 // Score 1600 means every building has been passed; gameend makes pause run
					 // once per run, and StartGame clears it.
					 if(score==1600 && gameend==0){
						 gameend=1;
						 pause();
					 }
					

					
				
			
			
			
			// Once the stickman passes the screen centre, the camera advances by its horizontal
			// speed. Each cloud is also shifted by 0.6 × (index+1) times the overshoot: with a
			// 10-pixel overshoot, cloud 0 moves 6 pixels left and cloud 1 moves 12.
			if(ScreenX(stickman.x)>ScreenWidth()/2){
				for(int i=0; i< clouds.size(); i++){
					Instance instance = clouds.get(i);
					instance.x +=  ((ScreenWidth()/2)-ScreenX(stickman.x))*0.6*(i+1);
				
					}

				cameraX +=  stickman.speedx;
			
				
				// Background and floor copies scroll only while the camera is following the
				// stickman.
				background_building_1.Update();
				background_building_2.Update();

				ground1.Update();
				ground2.Update();
			}
			// Constant leftward drift of 2dp plus a tiny amount that grows with the cloud's index,
			// applied whether or not the camera moves.
			for(int i=0; i< clouds.size(); i++){
				Instance instance = clouds.get(i);
				instance.x += -(dpToPx(2)+(i+1)*0.01f);
			
				}
			
			// A background copy that has gone a full screen width off the left jumps to the right
			// edge to continue the loop.
			if(background_building_1.x < -ScreenWidth()){
				background_building_1.x = ScreenWidth();
			}

			if(background_building_2.x < -ScreenWidth()){
			background_building_2.x = ScreenWidth();

			}
			

				// Floor copies wrap to a third of the screen width, not the right edge.
				if(ground1.x < -ScreenWidth()){
					ground1.x = ScreenWidth()/3;
				}
				if(ground2.x < -ScreenWidth()){
					ground2.x = ScreenWidth()/3;
				}
				
			
		
		
		// Any Step without game_over resets the count, so the delay always covers consecutive
		// game-over frames, counted even while paused.
		if(game_over){
			gameover_counter++;
		}
		else{
			gameover_counter = 0;
		}
		if(gameover_counter>gameover_delay){
			GameOver();
		}
			}

		// Runs in every state and iterates backwards so remove(i) never skips an element. Each
		// removed cloud is replaced by one placed 0 to 300dp past the right edge, keeping the
		// count constant.
		for(int i = clouds.size()-1; i >= 0; i--){
			if(clouds.size() > i && clouds.get(i).x < -clouds.get(i).getWidth()){
				clouds.remove(i);
				createCloud((float) (ScreenWidth()+Math.random()*dpToPx(300)));
			}
		}
		
	}
	
	@Override
	public synchronized void onAccelerometer(PointF point) {
	}
	
	
	@Override
	public synchronized void BackPressed() {
		if(state  == GAMEPLAY){
			
			
			StopMusic();
			state = MENU;
			
		}
		else if(state  == HIGHSCORES){
			
			
			state = MENU;
			
		}
		else if(state  == MENU){
			StopMusic();
			Exit();
			
		}else if(state  == GAMEOVER){
			
			highscoreManager.newScore(score, getResources().getString(R.string.Default_topscore_name));
		
			state = MENU;



		}

	}
	

	@Override
	public synchronized void onTouch(float TouchX, float TouchY, MotionEvent event ) {
		


		if(event.getAction() == MotionEvent.ACTION_DOWN) {

			if(btn_sound_mute.isTouched(event)) btn_sound_mute.Highlight(RED);
			if(btn_music_mute.isTouched(event)) btn_music_mute.Highlight(RED);


		}
		if(event.getAction() == MotionEvent.ACTION_UP) {
			btn_music_mute.LowLight();
			btn_sound_mute.LowLight();

			if(btn_sound_mute.isTouched(event)){ 
				toggleSoundFx();
			}
			if(btn_music_mute.isTouched(event)){ 
				toggleMusic();
			}
		}
		if (state == MENU) {
			
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				
				if(btn_Play.isTouched(event)) btn_Play.Highlight(RED);
				if(btn_Highscores.isTouched(event)) btn_Highscores.Highlight(RED);
				if(btn_Exit.isTouched(event)) btn_Exit.Highlight(RED);
				if(btn_rate.isTouched(event)) btn_rate.Highlight(RED);
				
			}
			if(event.getAction() == MotionEvent.ACTION_UP) {
				btn_Play.LowLight();
				btn_Highscores.LowLight();
				btn_Exit.LowLight();
				btn_rate.LowLight();
				

				
				if(btn_Play.isTouched(event)){ 
					if(sound_beep != 0&&!sound_muted){
						sp.play(sound_beep, 1, 1, 0, 0, 1);
					}
					StartGame();
					}
				if(btn_Highscores.isTouched(event)){ 
					if(sound_beep != 0&&!sound_muted){
						sp.play(sound_beep, 1, 1, 0, 0, 1);
					}
					OpenHighscores();
				}
				if(btn_rate.isTouched(event)) Rate();
				if(btn_Exit.isTouched(event)) Exit();
				
			}
		}
		else if (state == HIGHSCORES) {
			
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(btn_Home.isTouched(event)) btn_Home.Highlight(RED);
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				btn_Home.LowLight();
				if(btn_Home.isTouched(event)){ 
					if(sound_beep != 0&&!sound_muted){
						sp.play(sound_beep, 1, 1, 0, 0, 1);
					}
					state = MENU;
				}
			}
		}else if (state == GAMEOVER) {
			
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(btn_Exit.isTouched(event)) btn_Exit.Highlight(RED);
				if(btn_facebook.isTouched(event)) btn_facebook.Highlight(WHITE);
				if(btn_Replay.isTouched(event)) btn_Replay.Highlight(RED);
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				btn_Exit.LowLight();
				btn_facebook.LowLight();
				btn_Replay.LowLight();
				// Exit leaves without recording the score, unlike Replay and the back key.
				if(btn_Exit.isTouched(event)) Exit();
				if(btn_facebook.isTouched(event)){
					// Shares the score as text along with link, description and a no-app error
					// message, all from string resources.
					highscoreManager.postToFacebook(score+"", getResources().getString(R.string.facebook_share_link),getResources().getString(R.string.facebook_share_description),getResources().getString(R.string.Error_no_facebook_app_installed));
					if(sound_beep != 0&&!sound_muted){
						sp.play(sound_beep, 1, 1, 0, 0, 1);
					}
				}
				if(btn_Replay.isTouched(event)){
					// Records the score before StartGame resets it to 0.
					highscoreManager.newScore(score, getResources().getString(R.string.Default_topscore_name));
					StartGame();
					if(sound_beep != 0&&!sound_muted){
						sp.play(sound_beep, 1, 1, 0, 0, 1);
					}
				}
			}
		}else if (state == GAMEPLAY) {
			
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				if(btn_pause.isTouched(event)) btn_pause.Highlight(RED);
				// A jump starts only on a press while at or below ground level, so there is no
				// double jump. The animation is held at frame 0 while airborne.
				if(!notstarted&&!pause&&!game_over){
					if(stickman.y <=  stickman.getHeight()+dpToPx(floor_height) ){
						stickman.speedy = ScreenHeight()*touch_speed*0.0015f;
						stickman.sprite.PauseOn(0);
						if(sound_jump != 0&&!sound_muted){
							sp.play(sound_jump, 1, 1, 0, 0, 1);
						}
					}
				}
			}
			if(event.getAction() == MotionEvent.ACTION_UP) {
				btn_pause.LowLight();
				// The first release after StartGame starts the run; it then falls through to the
				// pause-button check.
				if(notstarted){
					notstarted = false;
					stickman.sprite.Play();

				}
				
				// While paused, any release resumes, so the pause button is not needed to unpause.
				if(pause){
					unPause();
				}else{
					if(btn_pause.isTouched(event)){
						togglePause();
						if(sound_beep != 0&&!sound_muted){
							sp.play(sound_beep, 1, 1, 0, 0, 1);
						}
					}
					
					// releasing while airborne pulls the stickman back down
					if(!notstarted&&!pause&&!game_over){
						// On release, a stickman at least one floor_height above ground gets a
						// downward speed equal to the jump speed. Lower down it gets only a tiny
						// push, and a quick tap gives a short hop.
						if(!(stickman.y <=  stickman.getHeight()+dpToPx(floor_height))){
							if(stickman.y >= stickman.getHeight()+dpToPx(floor_height)*2){
								stickman.speedy = -(ScreenHeight()*touch_speed*0.0015f);
							}
							else{
								stickman.speedy = -(ScreenHeight()*touch_speed*0.0000001f);

							}
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Resets everything for a new run and leaves it waiting in GAMEPLAY for the first tap.
	 */
	public void StartGame(){
		building_positions = new int[total_buildings][2];
		
		for(int i =0; i < total_buildings; i++){
			// Building 0 sits at 500 units, and each next one is 200 to 499 units further, which
			// is 0.3W to about 0.75W on screen. Types are random in 0 to buildings.length-1.
			if(i == 0)building_positions[i][X] = 500;
			else building_positions[i][X] = (int) (building_positions[i-1][X] + 200+Math.random()*300);
			building_positions[i][BUILDING_TYPE] = (int) (Math.random()*buildings.length);
		}
		score = 0;
		gameend = 0;
		// Gravity and run speed scale with screen size, so a run plays the same at any resolution.
		stickman.accelerationy = -ScreenHeight()*0.0001f*gravity;
		stickman.speedx = ScreenWidth()*0.001f*stickman_speed;
		stickman.speedy = 0;
		stickman.y = stickman.getHeight()+dpToPx(floor_height);
		stickman.x = dpToPx(30);
		stickman.sprite.PauseOn(0);

		
		 // The camera returns to the origin, matching the stickman placed 30dp from the left at
		 // ground level.
		 cameraY = 0;
		 cameraX = 0;

		//clear clouds
		clouds.clear();
		createCloud((float) (Math.random()*dpToPx(300)));
		createCloud((float) (Math.random()*dpToPx(300)));
		
		// Both scenery layers move 3dp left per Update and restart side by side from x 0.
		background_building_1.speedx = -dpToPx(3);
		background_building_2.speedx = -dpToPx(3);
		
		background_building_1.x = 0;
		background_building_2.x = background_building_1.getWidth();

		
		ground1.speedx = -dpToPx(3);
		ground2.speedx = -dpToPx(3);
		
		ground1.x = 0;
		ground2.x = ground1.getWidth();

	
		// notstarted holds the stickman still until the first release.
		notstarted = true;
		game_over = false;
		state = GAMEPLAY;
		if(!music_muted)PlayMusic();
		pause = false;
		btn_pause.sprite = pause_btn_sprite;

	}


	
	
	/**
	 * GameOver shows an ad when the counter has reached the configured count, then resets it
	 * before incrementing. With a count of 3, the counter reads 0, 1, 2 on the first three game
	 * overs, so the first ad comes on the fourth and then on every third after that.
	 */
	public synchronized void GameOver(){
		if(ad_counter >= getResources().getInteger(R.integer.add_shows_every_X_gameovers)){
			openAd();
			ad_counter=0;
		}
		ad_counter++;
		
		StopMusic();
		state = GAMEOVER;
	}
	
	/**
	 * Reloads local scores each time the screen opens, so newly recorded scores show.
	 */
	public void OpenHighscores(){
		state = HIGHSCORES;
		highscore_list = highscoreManager.load_localscores();
		
	}

	/**
	 * Picks either cloud sprite with even odds. The y is random within the upper half of the
	 * screen, offset by half of cloud_sprite's height.
	 */
	public void createCloud(float x){
		if(Math.random()>0.5)clouds.add(new Instance(cloud_sprite, x,(float)(Math.random()*ScreenHeight()/2-cloud_sprite.getHeight()/2),this,false));
		else clouds.add(new Instance(cloud_sprite2, x, (float)(Math.random()*ScreenHeight()/2-cloud_sprite.getHeight()/2),this,false));
	
	}





	/**
	 * A stopped MediaPlayer cannot be started again without preparing it, so each play releases
	 * the old player and creates a fresh looping one at 40% volume.
	 */
	public void PlayMusic(){
		if(music != null)music.release();
		music = MediaPlayer.create(activity, R.raw.music);
		music.setVolume(0.4f, 0.4f);
		music.start();
		music.setLooping(true);
	}
	/**
	 * Leaves the player stopped but not released; the next PlayMusic releases it.
	 */
	public void StopMusic(){
		if(music != null)music.stop();
	
	}


	/**
	 * Unmuting restarts the music only when the game is not paused; muting stops it at once.
	 */
	public void toggleMusic(){
		if(music_muted){
			music_muted = false;
			btn_music_mute.sprite = music_on;
			if(!pause)PlayMusic();
		}
		else{
			music_muted = true;

			btn_music_mute.sprite = music_off;
			StopMusic();

		}
	}
	/**
	 * Only flips the flag and icon; each effect checks sound_muted when it plays.
	 */
	public void toggleSoundFx(){
		if(sound_muted){
			sound_muted = false;
			btn_sound_mute.sprite = sound_on;
		}
		else{
			sound_muted = true;

			btn_sound_mute.sprite = sound_off;

		}
	}
	/**
	 * Has an effect only during GAMEPLAY. It is also called from onPause and at score 1600, so
	 * leaving the app or finishing freezes the run with the play icon shown.
	 */
	public void pause(){
		if(state == GAMEPLAY){
			pause=true;
			StopMusic();
			stickman.sprite.PauseOn(0);
			btn_pause.sprite = play_btn_sprite;
			
		}
	
	}
	/**
	 * Has the same effects as pause.
	 */
	public void levelend(){
		if(state == GAMEPLAY){
			pause=true;
			StopMusic();
			stickman.sprite.PauseOn(0);
			btn_pause.sprite = play_btn_sprite;
			
		}
	
	}
	/**
	 * Has no state check; it resumes music unless muted and restarts the run animation.
	 */
	public void unPause(){
		pause=false;
		btn_pause.sprite = pause_btn_sprite;
		if(!music_muted)PlayMusic();
		stickman.sprite.Play();
	}
	public void togglePause(){
		if(state == GAMEPLAY){
			if(pause)unPause();
			else pause();
		}
	}


	/**
	 * Opens this package's store page through a market URI. If no app handles it, a toast from
	 * string resources is shown.
	 */
	public void Rate(){
	    Uri uri = Uri.parse("market://details?id=" + getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	    	startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
	    	//if no market app is installed toast a message
	    	Toast.makeText(this, getResources().getString(R.string.unable_to_reach_market), Toast.LENGTH_LONG).show();
	    }
	}

	
	/**
	 * Painted back to front: sky colour, static skyline, floor, the current state's content, then
	 * the mute toggles on top and the engine's own drawing last.
	 */
	@Override
	public void Draw(Canvas canvas) {
	
		renderBackground(canvas);

		static_background_building.draw(canvas, 0,ScreenHeight()-static_background_building.getHeight()-dpToPx(floor_height));

		floor.draw(canvas, 0,ScreenHeight()-floor.getHeight()-dpToPx(floor_position));
		

	
		if(state == MENU){
			cloud_sprite2.draw(canvas, dpToPx(10), dpToPx(50));
			cloud_sprite.draw(canvas, ScreenWidth()-cloud_sprite.getWidth()*0.75f, -(cloud_sprite.getHeight()*0.3f));
			title_screen.draw(canvas, ScreenWidth()/3, 0);
			sun.draw(canvas, ScreenWidth()*0.12f, 0);
			btn_Play.draw(canvas);
			btn_Highscores.draw(canvas);
			btn_Exit.draw(canvas);
			btn_rate.draw(canvas);
	
		}else if(state == GAMEPLAY){
			
			for(int i=0; i< clouds.size(); i++){
				clouds.get(i).draw(canvas);
			}


			background_building_1.draw(canvas);
			background_building_2.draw(canvas);
			ground1.draw(canvas);
			ground2.draw(canvas);
			// Uses the same screen-x window as the collision test, so only nearby buildings are
			// drawn, standing on the floor offset.
			for(int i =0; i< building_positions.length; i++){
				float x=ScreenX(building_positions[i][X]*ScreenWidth()*0.0015f);
				if(x < ScreenWidth() && x >-dpToPx(300)){
					buildings[building_positions[i][BUILDING_TYPE]].draw(canvas, x, ScreenY(buildings[building_positions[i][BUILDING_TYPE]].getHeight()+dpToPx(floor_height)));
				}
			}
			
			
			// HUD: the world and level line sits at 10% of the height and the score line at 15%,
			// each centred around a fraction of the width.
			canvas.drawText(getResources().getString(R.string.leveldata), ScreenWidth()*0.12f-Title_Paint.measureText(getResources().getString(R.string.leveldata))/2, ScreenHeight()*0.1f, Score_Paint);
			
			canvas.drawText(world+"", ScreenWidth()*0.15f-Title_Paint.measureText(world+"")/2, ScreenHeight()*0.1f, Score_Paint);

			canvas.drawText(getResources().getString(R.string.separator), ScreenWidth()*0.18f-Title_Paint.measureText(getResources().getString(R.string.separator))/2, ScreenHeight()*0.1f, Score_Paint);

			canvas.drawText(level+"", ScreenWidth()*0.21f-Title_Paint.measureText(level+"")/2, ScreenHeight()*0.1f, Score_Paint);
			
			canvas.drawText(getResources().getString(R.string.scores), ScreenWidth()*0.1f-Title_Paint.measureText(getResources().getString(R.string.scores))/2, ScreenHeight()*0.15f, Score_Paint);

			canvas.drawText(score+"", ScreenWidth()*0.2f-Title_Paint.measureText(score+"")/2, ScreenHeight()*0.15f, Score_Paint);
			stickman.draw(canvas);
			// The start prompt takes priority over the paused text.
			if(notstarted){
				canvas.drawText(getResources().getString(R.string.Tap_to_start), ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.Tap_to_start))/2, (float) (ScreenHeight()*0.5), Instruction_Paint);
			}else
			if(pause){
				canvas.drawText(getResources().getString(R.string.Paused), ScreenWidth()/2-Instruction_Paint.measureText(getResources().getString(R.string.Paused))/2, (float) (ScreenHeight()*0.5), Instruction_Paint);
			}
			btn_pause.draw(canvas);
		}else if(state == HIGHSCORES){
			cloud_sprite2.draw(canvas, dpToPx(10), dpToPx(50));
			cloud_sprite.draw(canvas, ScreenWidth()-cloud_sprite.getWidth()*0.75f, -(cloud_sprite.getHeight()*0.3f));
			
			canvas.drawText(getResources().getString(R.string.Highscores), ScreenWidth()/2-Title_Paint.measureText(getResources().getString(R.string.Highscores))/2, (float) (ScreenHeight()*0.25), Title_Paint);

			
			// Each name and score row is 1.5 text sizes below the previous one, starting at 35% of
			// the height.
			if(highscore_list!= null){
				for(int i = 0; i < highscore_list.length; i++){
					canvas.drawText(highscore_list[i].hiscorename, ScreenWidth()/2-ScreenWidth()/4, ScreenHeight()*0.35f+i*SubTitle_Paint.getTextSize()*1.5f, SubTitle_Paint);
					canvas.drawText(highscore_list[i].highscore+"", ScreenWidth()/2+ScreenWidth()/6, ScreenHeight()*0.35f+i*SubTitle_Paint.getTextSize()*1.5f, SubTitle_Paint);
					
				}
				
				
				
			}
			
			
			btn_Home.draw(canvas);
			}
		else if(state == GAMEOVER){
			cloud_sprite2.draw(canvas, dpToPx(10), dpToPx(50));
			cloud_sprite.draw(canvas, ScreenWidth()-cloud_sprite.getWidth()*0.75f, -(cloud_sprite.getHeight()*0.3f));
				
			canvas.drawText(getResources().getString(R.string.game_over), ScreenWidth()/2-Title_Paint.measureText(getResources().getString(R.string.game_over))/2, (float) (ScreenHeight()*0.25), Title_Paint);
			
			canvas.drawText(score+"", ScreenWidth()/2-Score_Paint.measureText(score+"")/2, (float) (ScreenHeight()*0.45), Score_Paint);

			
			canvas.drawText(getResources().getString(R.string.Enter_highscore_comment), ScreenWidth()/2-SubTitle_Paint.measureText(getResources().getString(R.string.Enter_highscore_comment))/2, (float) (ScreenHeight()*0.65), SubTitle_Paint);
			
		
		
			btn_facebook.draw(canvas);
			btn_Exit.draw(canvas);
			btn_Replay.draw(canvas);
		}

		btn_sound_mute.draw(canvas);
		btn_music_mute.draw(canvas);
		super.Draw(canvas);
	}

	/**
	 * Sky colour follows level 1 to 4. Any other value, such as 0 before the first run, uses the
	 * default light blue.
	 */
	public void renderBackground(Canvas canvas){

		
if(level == 1){
	canvas.drawColor(Color.rgb(166, 187, 206));

				}
else if(level == 3){
	canvas.drawColor(Color.rgb(64, 150, 228));

				}else if(level ==2){
					canvas.drawColor(Color.rgb(86, 111, 134));

				}else if(level ==4){
					canvas.drawColor(Color.rgb(12, 37, 59));

				}else {
					canvas.drawColor(Color.rgb(190, 212, 252));

				}
		
	}

	/**
	 * Draws a row of circles whose radius is ScreenWidth / (circles * 1.3), spaced 1.5 radii
	 * apart, with a sine wobble of up to 35% of the radius. With W=1000 and 4 circles, the radius
	 * is 192. It returns the radius.
	 */
	public int DrawBackgroundCloud(Canvas canvas, int y,int circles){
		
		int radius = (int) (ScreenWidth()/(circles*1.3));
		for(int i =0; i < circles; i++){
			canvas.drawCircle((float) (i*radius*1.5), (float) (y+radius+Math.sin((i*circles*y))*radius*0.35f), radius, background_shader);
		}
		return radius;
	}
	
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results so the high-score manager can finish any activity it started.
		highscoreManager.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	 protected void onResume(){
		super.onResume();
		// These lifecycle overrides forward each event to the high-score manager after the
		// superclass call.
		highscoreManager.onResume();
	 }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		highscoreManager.onSaveInstanceState(outState);
	}

	@Override
	public void onPause(){
		super.onPause();
		// Backgrounding the app pauses any run in progress, so the player returns to the Paused
		// screen.
		pause();
		highscoreManager.onPause();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		highscoreManager.onDestroy();
	}
}
