/*
 * Hosts the libGDX game view under a banner ad and a hidden centered progress bar, and implements
 * PlatformBridge so the game, which gets this activity in its constructor, can reach Android
 * features. Network calls each post message 2 to handler and run a request task on a new thread,
 * and the tasks report back through handleServerCode. handleServerCode queues text on messages and
 * sets GameController.dialogResult. Purchases flow through buyGold, launchPurchase, initBilling,
 * queryInventory and the billing listener classes, which keep inventoryLoaded and
 * purchaseInProgress current. onActivityResult forwards purchase results to handler as message 6.
 */
package com.dravezo.funtom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.vending.billing.Base64;
import com.android.vending.billing.IabHelper;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.dravezo.funtom.receiver.NotificationAlarm;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("HandlerLeak")
public class MainActivity extends AndroidApplication implements PlatformBridge {
	AdView adView;
	AdRequest adRequest;
	/**
	 * Created lazily by initBilling on the first launchPurchase. It is set back to null after a
	 * failed setup and in onDestroy, so the next launchPurchase starts setup again.
	 */
	IabHelper billingHelper;
	/**
	 * True only after an inventory query found nothing left to hand back to the helper, or that
	 * step passed for every item. launchPurchase starts a purchase only while it is true.
	 */
	boolean inventoryLoaded;
	/**
	 * Reset to false on every billing failure path and by PurchaseFinishedListener when a purchase
	 * finishes.
	 */
	boolean purchaseInProgress;
	Context context;
	private RelativeLayout layout;
	ProgressBar progressBar;
	private RelativeLayout.LayoutParams layoutParams;
	private final String adUnitId = "ca-app-pub-0000000000000000/0000000000"; // id de anuncios

	/**
	 * Pending user-facing texts; every push is followed by handler message 4. Stack is
	 * synchronized, which matters because handleServerCode pushes from request threads.
	 */
	Stack messages = new Stack();

	private final int initialCount = 12;
	private Activity activity;
	private NotificationAlarm alarm;

	
	public MainActivity() {
		this.inventoryLoaded = false;
		this.purchaseInProgress = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context must be set before initializeForView below, because isMenuKeyAvailable passes it
		// to ViewConfiguration.get.
		this.context = this;
		this.activity = this;
		this.alarm = new NotificationAlarm();

		layout = new RelativeLayout(this);
				
		// requestWindowFeature has to run before setContentView, which happens last in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // elminiar notificaciones
	
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		cfg.useAccelerometer = true;
		cfg.useCompass = false;
		cfg.useWakelock = true;
		// The game receives this activity as its PlatformBridge, the device language code such as
		// "en", and whether a menu key exists.
		View gameView = initializeForView(new MainGame(this, Locale.getDefault().getLanguage(), isMenuKeyAvailable()), cfg);

	
		progressBar = new ProgressBar(this);

		// Create an ad
		adView = new AdView(this, AdSize.BANNER, adUnitId);
		adView.setAdListener(new AdsListener(this));

		adView.setId(10);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
		int heightPixels = this.getWindowManager().getDefaultDisplay().getHeight();
		// The top padding scales 44 pixels per 320 of screen height: a 480-pixel-high display
		// gives 44*480/320 = 66, and a 720-pixel one gives 99.
		int adsHeight = (int)(44*heightPixels/320.0f)+0;
		adView.setPadding(0, adsHeight, 0, 0);

		// Ad request
		adRequest = new AdRequest();
        adRequest.addTestDevice("BBFBD00B655FE376300A9FD9B0E8FCD9");
        adRequest.addTestDevice("2C640F277A058C472EACE29BFD14D58A");
		
		// Children are drawn in the order they are added, so the ad sits over the game view and
		// the progress bar over both.
		layout.addView(gameView);
		layout.addView(adView, layoutParams);

		// A new params object rather than a change to the old one, because the ad view keeps the
		// instance it was added with.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(progressBar, layoutParams);
		// Stays hidden until a billing or request step shows it.
		progressBar.setVisibility(View.GONE);
		
		setContentView(layout);
	}

	@SuppressLint("NewApi")
	private boolean isMenuKeyAvailable() {
		// API 10 and below count as having a menu key, 11 to 13 never do, and 14 and up ask the
		// device.
		return Build.VERSION.SDK_INT <= 10
				|| (Build.VERSION.SDK_INT >= 14 && ViewConfiguration.get(context).hasPermanentMenuKey());
	}	
		
	/**
	 * Builds IabHelper with a token made by running Base64.a on the embedded constant and then a
	 * DES/ECB decrypting cipher. If any step throws, the stack trace is printed and the helper is
	 * built with a null token. Setup continues in SetupFinishedListener, which calls
	 * queryInventory on success.
	 */
	private void initBilling() {
		progressBar.setVisibility(View.VISIBLE);
		String token = null;
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
	        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
			"CHANGEME".getBytes(), "DES"));
			token = new String(cipher.doFinal(Base64.a("aHP1yFN3QAqFoA9WFNlmoGmgMBsmXXW9CpFbmXKFBn/94vKZeaeNWSbEAu7DCAZkenAmrbeZD+NOg+St8mP0VI4wVoUWNl+O6w2dXiJ2fVtNGIA/qnxeJQNwjYp7C0CyblQ08Wh6/xh0hRkVyyGIKM+ZCD8rZt3z9tPFQk7lJMHB/U9MuJrurHblcG7bQMF+WUPtjz10Nm5zQSohbTWHZlyRUprxBLsYvAH8cGrgya384Ofu8uH8kD02sHrIcQ2E+6qkVISsgLFFF36oOA4Q5K4KeN/GDQHlots5XMtvBXPhpMCkEHwi+Ht1Otb8X81E8g1aVOgZF1utqFYhK4Z226nn7pIWxl2reYStfZ6lDZeJx5Yyu9QlMDeAI1sq7YsjVPsxkY6dnXJOPSmENCLRXAzSaLxvUl+ZfhHHDTvhj2Ts0z9asaZcdKHIkHz/Weup/B5Gsl0Qxv/jSOKgZrDo0TyHAfb/bJqGVx3DOzBDDQlXaBYBPHCeo1pkJk1csZAxxcYzTR6dJdJKOIl2cfUujg==")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		billingHelper = new IabHelper(context, token);
		billingHelper.a(new SetupFinishedListener(this));
	}
	
	/**
	 * Shows the progress bar again; the outcome arrives in QueryInventoryListener.
	 */
	void queryInventory() { progressBar.setVisibility(View.VISIBLE);
		billingHelper.a(false, new QueryInventoryListener(this));
	}
	
	/**
	 * Entry point of the purchase flow, re-entered by the listeners. With no helper yet it starts
	 * setup, and with inventory not loaded it starts a query. Otherwise the pending SKU selects
	 * request code 100 plus its index in goldPackIds, so index 2 gives 102. An SKU that matches
	 * none of the first four entries only hides the progress bar and clears purchaseInProgress.
	 */
	void launchPurchase() {
		if (billingHelper == null) {
			initBilling();
		} else if (inventoryLoaded) {
			if (pendingSku.equals(GameController.goldPackIds[0]))
				billingHelper.a(activity, GameController.goldPackIds[0], 100, purchaseListener);
			else if (pendingSku.equals(GameController.goldPackIds[1]))
				billingHelper.a(activity, GameController.goldPackIds[1], 101, purchaseListener);
			else if (pendingSku.equals(GameController.goldPackIds[2]))
				billingHelper.a(activity, GameController.goldPackIds[2], 102, purchaseListener);
			else if (pendingSku.equals(GameController.goldPackIds[3]))
				billingHelper.a(activity, GameController.goldPackIds[3], 103, purchaseListener);
			else {
				progressBar.setVisibility(View.GONE);
				purchaseInProgress = false;
			}
				
		} else { 
			queryInventory();
		}
	}
	
	/**
	 * Set by buyGold before message 5 is posted; read by launchPurchase.
	 */
	private String pendingSku;
	/**
	 * One shared listener for every purchase flow started by launchPurchase.
	 */
	private IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Accepts request codes 100 through 99 + goldPackIds.length, the range launchPurchase
		// uses, so four packs give 100 to 103. Any other code goes to the superclass. Message 6
		// carries the request code in arg1 and the result code in arg2.
		if ( requestCode > 99 && requestCode < GameController.goldPackIds.length + 100
		) {
			Bundle intentData = new Bundle();
			// Without an Intent, an empty Bundle is attached instead.
			if (data != null)
				intentData = data.getExtras();
			Message msg = Message.obtain();
			msg.what = 6;
			msg.arg1 = requestCode;
			msg.arg2 = resultCode;
			msg.setData(intentData);
			handler.sendMessage(msg);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	
	/**
	 * Receives the numbered messages posted throughout this class, including those posted from
	 * request threads.
	 */
	Handler handler = new MessageHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
		// The helper's a() is called before the reference is dropped, the same order
		// SetupFinishedListener uses on failure.
		if (billingHelper != null) {
			billingHelper.a();
			billingHelper = null;
		}
	}

	@Override
	public void showAd(boolean show) {
		handler.sendEmptyMessage(show ? 1 : 0);
		
	}

	@Override
	public void showMessage(String text) {
		// Queues text the same way checkNetwork and handleServerCode do: push onto messages, then
		// post 4.
		messages.add(text);
		handler.sendEmptyMessage(4);
	}
	
	@Override
	public void scheduleReminder(long millis, int iconType, String title, String text) {
		// A negative iconType cancels the pending alarm. Otherwise 0 and any value above 3 choose
		// raw nnam, 1 chooses puke, and 2 and 3 choose bostezar; the drawable passed is always
		// ic_launcher.
		if (iconType < 0)
			alarm.cancelAlarm(this.context);
		else
		     alarm.scheduleAlarm(this.context, millis, R$drawable.ic_launcher,
		    		 ( iconType == 0 ? R$raw.nnam :
		    			 ( iconType == 1 ? R$raw.puke :
		    				 ( iconType == 2 ? R$raw.bostezar :
		    					 ( iconType == 3 ? R$raw.bostezar : R$raw.nnam
		    				     )
		    			     )
		    		     )
		    		 ), title, text);
	}

	@Override
	public void shareText(String text, String subject, String title) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The chooser lets the user pick the receiving app, with title as its heading.
		this.startActivity(Intent.createChooser(sendIntent,	title));
	}

	@Override
	public int registerEmail(String email) {
		// Returns -1 when the request has started, 1 when offline, and 0 when the address fails
		// the email pattern. When offline, checkNetwork has already queued a message. The request
		// sends instruction "1" with an empty pin.
		if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			if(checkNetwork()){
				runVerifyPin(new String[] {"1", email, ""});
				return -1;
			} else {
				return 1;
			}
		} 
		return 0;
	}

	@Override
	public int changeEmail(String email, String pin, String newEmail) {
		// Same return contract as registerEmail; only email is matched against the pattern before
		// instruction "6" is sent.
		if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			if(checkNetwork()){
				runUpdateProfile("6", email, pin, "", newEmail);
				return -1;
			} else {
				return 1;
			}
		}
		return 0;
	}

	@Override
	public void verifyPin(String email, String pin) {
		// When offline, this and the bridge calls below do nothing beyond the message checkNetwork
		// queues; any outcome arrives later, never as a return value.
		if (checkNetwork()) {
			runVerifyPin(new String[] {"2", email, pin});
		}
	}
	
	@Override
	public void changePin(String email, String pin, String newPin) {
		if (checkNetwork()) {
			runUpdateProfile("7", email, pin, "", newPin);
		}
	}
	
	@Override
	public void renamePet(String email, String pin, String oldName, String newName) {
		if (checkNetwork()) {
			runUpdateProfile("8", email, pin, oldName, newName);
		}
	}

	@Override
	public void registerPet(String email, String pin, Creature character) {
		if (checkNetwork()) {
			runSaveCharacter("3", email, pin, character);
		}
		
	}


	@Override
	public void savePet(String email, String pin, Creature character) {
		if (checkNetwork()) {
			runSaveCharacter("4", email, pin, character);
		}
	}

	
	@Override
	public void loadPet(String email, String pin, String name, Creature character) {
		// Only name and character are passed on; email and pin are not used.
		if (checkNetwork()) {
			runLoadCharacter(name, character);
		}
	}
	
	@Override
	public void loadPets(String email, String pin, ArrayList characters) {
		if (checkNetwork()) {
			runLoadCharacters(email, pin, characters);
		}
	}
	
	
	@Override
	public void downloadCoins(String email, String pin) {
		if (checkNetwork()) {
			// Instruction "10" goes through PinCheckTask, which turns server code 18 into 40 plus
			// the checksummed amount.
			runPinCheck(new String [] {"10", email, pin});
		}
	}


	@Override
	public void uploadScore(String id, String name, String game, String score) {
		if (checkNetwork()) {
			runSubmitScore(id, name, game, score);
		}
	}

	@Override
	public void fetchScores(String list, ArrayList scores) {
		if (checkNetwork()) {
			runFetchScores(list, scores);
		}
	}
	
	@Override
	public void buyGold(int type, float price, String sku) {
		// Only type 1 is handled; other types and offline calls leave pendingSku unchanged.
		if (checkNetwork() && type == 1) {
			pendingSku = sku;
			handler.sendEmptyMessage(5);
		}
	}
	
	/**
	 * A network that is still connecting counts as connected. When offline, it queues labels[31]
	 * and posts message 4, so callers only need to stop.
	 */
	private boolean checkNetwork() {
		ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect.getActiveNetworkInfo() != null	&& connect.getActiveNetworkInfo().isConnectedOrConnecting()) {
			return true;
		} else {
			messages.add(GameScreen3.labels[31]);
			handler.sendEmptyMessage(4);
			return false;
		}
	}

	// package access: used by the request tasks
	boolean containsEntry(String nick, ArrayList characters) {
		// A linear scan comparing each Creature's name with nick; an empty list gives false.
		Iterator<Creature> iterator = characters.iterator();
		while (iterator.hasNext())
			if ((iterator.next()).name.equals(nick))
				return true;
		return false;
	}	
	
	/**
	 * Unpacks an RGBA8888 int into four floats from 0 to 1 in r, g, b, a order; 0xFF0000FF gives
	 * {1, 0, 0, 1}.
	 */
	float[] toColorArray(int c) {
		Color color = new Color();
		Color.rgba8888ToColor(color, c);
		final float[] floats = new float[4];
		floats[0] = color.r;
		floats[1] = color.g;
		floats[2] = color.b;
		floats[3] = color.a;
		return floats;
	}

	
	/**
	 * Maps a result code from a request task to a queued message, a GameController.dialogResult
	 * value, or both, and runs on the task's thread. Codes 16, 18, 22 to 39 and negative codes
	 * change nothing. Cases without an assignment leave dialogResult as it was.
	 */
	void handleServerCode(int serverCode) {
		// Above 39 the code carries an amount. For example, 45 queues "5 " plus labels[56] and
		// sets dialogResult to 5, while exactly 40 queues labels[94] and sets 0.
		if (serverCode > 39) {
			if (serverCode > 40) {
				messages.add(Integer.toString(serverCode - 40) + " " + GameScreen3.labels[56]);
			} else {
				messages.add(GameScreen3.labels[94]);
			}
			handler.sendEmptyMessage(4);
			GameController.dialogResult = serverCode - 40;
		} else switch(serverCode) {	
		// Codes 0, 1, 9 and 15 all queue labels[32] but set different dialogResult values, and 9
		// sets none.
		case 0:
		case 1:
			messages.add(GameScreen3.labels[32]);
			handler.sendEmptyMessage(4);
			GameController.dialogResult = 2;
			break;
		case 2:
		case 3:
			GameController.dialogResult = 1;
			break;
		case 4:
			GameController.dialogResult = 3;
			messages.add(GameScreen3.labels[34]);
			handler.sendEmptyMessage(4);
			break;
		case 5:
			GameController.dialogResult = 2;
			messages.add(GameScreen3.labels[30]);
			handler.sendEmptyMessage(4);
			break;
		case 6:
			GameController.dialogResult = 4;
			messages.add(GameScreen3.labels[38]);
			handler.sendEmptyMessage(4);
			break;
		case 7:
			GameController.dialogResult = 6;
			messages.add(GameScreen3.labels[39]);
			handler.sendEmptyMessage(4);
			break;
		case 8:
			GameController.dialogResult = 5;
			break;
		case 9:
			messages.add(GameScreen3.labels[32]);
			handler.sendEmptyMessage(4);
			break;
		case 10:
			messages.add(GameScreen3.labels[40]);
			handler.sendEmptyMessage(4);
			GameController.dialogResult = 1;
			break;
		case 11:
			messages.add(GameScreen3.labels[49]);
			handler.sendEmptyMessage(4);
			break;
		case 12:
			messages.add(GameScreen3.labels[43] + " " +
					GameScreen3.labels[50]);
			handler.sendEmptyMessage(4);
			GameController.dialogResult = 7;
			break;
		case 13:
			messages.add(GameScreen3.labels[45] + " " +
					GameScreen3.labels[50]);
			handler.sendEmptyMessage(4);
			GameController.dialogResult = 8;
			break;
		case 14:
			messages.add(GameScreen3.labels[44] + " " +
					GameScreen3.labels[50]);
			handler.sendEmptyMessage(4);
			GameController.dialogResult = 9;
			break;
		case 15:
			messages.add(GameScreen3.labels[32]);
			handler.sendEmptyMessage(4);
			GameController.dialogResult = 10;
			break;
		case 17:
			GameController.dialogResult = 11;
			break;
		case 19:
			messages.add(GameScreen3.labels[57]);
			handler.sendEmptyMessage(4);
			break;
		case 20:
			GameController.dialogResult = 12;
			break;
		case 21:
			messages.add(GameScreen3.labels[59]);
			handler.sendEmptyMessage(4);
			break;
		}	
	}

	
	/**
	 * Each run method posts message 2 first and starts a fresh thread per call, so two quick calls
	 * run at the same time. PinCheckTask and VerifyPinTask post message 3 when done.
	 */
	private void runPinCheck(String... serverMessage) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new PinCheckTask(this, serverMessage));
		thread.start();
	}

	private void runVerifyPin(String... serverMessage) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new VerifyPinTask(this, serverMessage));
		thread.start();
	}

	private void runSubmitScore(String... serverMessage) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new SubmitScoreTask(this, serverMessage));
		thread.start();
	}
	
	private void runFetchScores(String serverMessage, ArrayList characters) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new FetchScoresTask(this, characters));
		thread.start();
	}

	private void runUpdateProfile(String... serverMessage) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new UpdateProfileTask(this, serverMessage));
		thread.start();
	}

	
	private void runSaveCharacter(String code, String email, String pin, Creature character) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new SaveCharacterTask(this, character, code, email, pin));
		thread.start();
	}
	
	
	private void runLoadCharacter(String variable, Creature character) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new LoadCharacterTask(this, variable, character));
		thread.start();
	}


	private void runLoadCharacters(String email, String pin, ArrayList characters) {
		handler.sendEmptyMessage(2);
		Thread thread = new Thread(new LoadCharactersTask(this, email, pin, characters));
		thread.start();
	}
	
}
