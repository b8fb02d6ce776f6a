/*
 * Keeps the device's high-score table in private shared preferences as rows name0/score0,
 * name1/score1 and so on, best first, and shares a score as plain text with the Facebook app.
 * newScore reads the stored rows through load_localscores, adds the new entry, sorts by score and
 * writes back the top ROWS rows. load_localscores stops at the first missing score key, so rows
 * must stay numbered from 0 without gaps. The lifecycle methods at the end do nothing.
 */
package com.alrelio.engine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The high-score table kept on the device, best first, and sharing a score through the Facebook app. */
public class HighScoreManager {

	/** As many rows as the Highscores screen has room for. */
	static final int ROWS = 5;
	static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	public static class Highscore {
		public String hiscorename;
		public int highscore;

		Highscore(String hiscorename, int highscore) {
			this.hiscorename = hiscorename;
			this.highscore = highscore;
		}
	}

	Activity activity;
	SharedPreferences scores;

	public HighScoreManager(Activity activity, Bundle savedInstanceState, ViewGroup layout) {
		this.activity = activity;
		scores = activity.getSharedPreferences("highscores", Context.MODE_PRIVATE);
	}

	public void newScore(int score, String name) {
		List<Highscore> table = new ArrayList<Highscore>(Arrays.asList(load_localscores()));
		table.add(new Highscore(name, score));
		// Highest first. List.sort is stable, so a new score that ties a stored one ranks below
		// it: stored 50 and 40 plus a new 40 gives 50, old 40, new 40.
		table.sort((a, b) -> b.highscore - a.highscore);
		SharedPreferences.Editor editor = scores.edit();
		// Only the top ROWS entries are written, so with five stored rows the sixth, lowest entry
		// is dropped.
		for(int i = 0; i < Math.min(ROWS, table.size()); i++){
			editor.putString("name" + i, table.get(i).hiscorename).putInt("score" + i, table.get(i).highscore);
		}
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a following load_localscores already sees the new table.
		editor.apply();
	}

	public Highscore[] load_localscores() {
		List<Highscore> table = new ArrayList<Highscore>();
		// Reading stops at the first index with no score key.
		for(int i = 0; scores.contains("score" + i); i++){
			table.add(new Highscore(scores.getString("name" + i, ""), scores.getInt("score" + i, 0)));
		}
		return table.toArray(new Highscore[0]);
	}

	public void postToFacebook(String score, String link, String description, String noAppMessage) {
		// setPackage limits the send to the Facebook app; if it is not installed, startActivity
		// throws and the toast below is shown instead.
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(FACEBOOK_PACKAGE);
		// For example, score "120", description "points!" and a link give "120 points! " followed
		// by the link.
		share.putExtra(Intent.EXTRA_TEXT, score + " " + description + " " + link);
		try {
			activity.startActivity(share);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, noAppMessage, Toast.LENGTH_LONG).show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
