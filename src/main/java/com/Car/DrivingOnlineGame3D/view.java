/*
 * A GLSurfaceView that hosts the native game engine and connects it to Android services. The
 * constructor passes the device ID, country and storage path to the engine, creates the app, and
 * installs a renderer whose onDrawFrame steps the game about every 33 ms. Around each step the
 * renderer polls numbered integer slots in the engine. Each nonzero slot is reset to 0 and turned
 * into an action such as a purchase, ad, sign-in, multiplayer or share request, with any widget
 * work posted to the UI thread. Touch and sensor input flow the other way through
 * updateInputManager.
 */
package com.Car.DrivingOnlineGame3D;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.Car.DrivingOnlineGame3D.util.IabHelper;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import msA.Engine.game;

public class view extends GLSurfaceView {
	/**
	 * Runs on the GL thread. mView stays null until init is called, so init must run before
	 * setRenderer.
	 */
	static class renderer implements GLSurfaceView.Renderer {
    	public view mView;
    	/**
    	 * These two times bracket one frame, for the 33 ms pacing in onDrawFrame.
    	 */
    	public long startTime, endTime;
    	public boolean mPaused;
    	/**
    	 * Set by updateGameRequest and consumed by updatePostGameRequest after game.step, so the
    	 * screenshot reads the frame that step has just drawn.
    	 */
    	public boolean mShareScreenshot;

    	/**
    	 * Both listeners are built with this renderer so they can reach the activity through
    	 * mView, which init sets.
    	 */
    	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new ConsumeFinishedListener(this);
        IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new PurchaseFinishedListener(this);

    	public renderer() {}
    	public void init(view p) {
    		mPaused=false;
    		mView=p;
    		startTime=System.currentTimeMillis();
    	}
    	
    	/**
    	 * Reads the current GL framebuffer, so it must be called on the GL thread after game.step
    	 * has drawn the frame; saves it as JPEG and opens two share choosers.
    	 */
    	private void shareScreenshot()
        {
            try {
            	String mPath = mView.mStoragePath+"/snapshot.jpg";
            	// Four bytes per RGBA pixel. For a 1080x1920 surface that is 2,073,600 pixels, or
            	// about 8.3 MB.
            	int screenshotSize = mView.mWidth * mView.mHeight;
            	ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize*4);
            	// Native order lets asIntBuffer read each pixel as one int in the same byte layout
            	// GL wrote.
            	bb.order(ByteOrder.nativeOrder());
    			GLES20.glReadPixels(0, 0, mView.mWidth, mView.mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
            	int pixelsBuffer[] = new int[screenshotSize];
            	bb.asIntBuffer().get(pixelsBuffer);

            	// Swap the red and blue channels of the GL pixels for the bitmap
            	for(int i=0; i<screenshotSize; ++i) {
            		// For example, 0xFF112233 becomes 0xFF332211. Alpha and green (mask
            		// 0xff00ff00) stay in place, the low byte moves up 16 bits, and the third byte
            		// moves down 16 bits.
            		pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00)) | ((pixelsBuffer[i] & 0x000000ff) << 16) | ((pixelsBuffer[i] & 0x00ff0000) >> 16);
            	}

            	Bitmap bitmap = Bitmap.createBitmap(mView.mWidth, mView.mHeight, Bitmap.Config.ARGB_8888);
            	// Negative stride from the last row flips the image vertically
            	bitmap.setPixels(pixelsBuffer, screenshotSize-mView.mWidth, -mView.mWidth, 0, 0, mView.mWidth, mView.mHeight);

            	File imageFile = new File(mPath);

            	FileOutputStream fos = new FileOutputStream(imageFile);
            	try {
            		// Quality 40 out of 100 keeps the file small. The finally block closes the
            		// stream even if compress or flush throws.
            		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            		fos.flush();
            	}
            	finally {
            		fos.close();
            	}

            	// Two choosers are started one after the other: one shares a text link, and the
            	// one started last shares the saved JPEG through this URI.
            	Uri uri = Uri.parse(("file:///" + mPath));
                final Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                intent2.setType("text/plain");
                intent2.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.Car.DrivingOnlineGame3D");
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mView.mContext.startActivity(Intent.createChooser(intent2, "Share Racing in City Link"));
                
                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                mView.mContext.startActivity(Intent.createChooser(intent, "Share Your Car Picture"));
            }
            catch (Throwable e) {
               // Several error may come out with file handling or OOM
               e.printStackTrace();
            }
        }
    	
    	/**
    	 * Called from onDrawFrame before game.step, and only while slot 9 is not 3. Every request
    	 * slot is read once at the top. Each handled slot is reset to 0 before its action runs, so
    	 * a request fires once even if the action throws or only posts work for later.
    	 */
    	public void updateGameRequest() {
    		RacinginCityActivity act = (RacinginCityActivity) mView.mContext;
			// The activity flag is cleared before reporting, so slot 32 receives 1 only once each
			// time the flag is set.
			if(act.mSendMarketReadySignal) {
				act.mSendMarketReadySignal = false;
				game.sendIntData(32, 1);
			}
    		
    		int plateFieldReq, leaderboardReq;
    		plateFieldReq = game.getIntData(4);
    		leaderboardReq = game.getIntData(6);
    		int plateTextChanged = game.getIntData(8);
    		final int interstitialvis = game.getIntData(47);
    		final int signOperation = game.getIntData(21);
    		final int checkAchivement = game.getIntData(16);
    		final int reqAutoMatch = game.getIntData(60);
    		final int loadfinished = game.getIntData(65);
    		final int reqDisconnect = game.getIntData(66);
    		final int reqInvite = game.getIntData(67);
    		final int reqHandleInvites = game.getIntData(71);
    		final int gold1req = game.getIntData(33);
    		final int gold2req = game.getIntData(34);
    		final int gold3req = game.getIntData(35);
    		final int gold4req = game.getIntData(36);
    		final int gem1req = game.getIntData(37);
    		final int gem2req = game.getIntData(38);
    		final int facelike = game.getIntData(39);
    		final int watchvideo = game.getIntData(40);
    		final int rateus = game.getIntData(49);
    		final int moreapps = game.getIntData(53);
    		final int sharescore = game.getIntData(19);
    		final int exitReq = game.getIntData(7);
    		
    		// Exit code 3 does not exit. It sets mCloseAds and shows a cached Chartboost
    		// interstitial if one is ready. Any other nonzero code exits through the activity on
    		// the UI thread.
    		if(exitReq!=0) {
        		game.sendIntData(7, 0);
        		
        		if(exitReq==3) {
        			mView.mCloseAds = true;
        			if (Chartboost.hasInterstitial("Game Screen")) {
        	    		Chartboost.showInterstitial("Game Screen");
        	    	}
        		}
        		else {
        			act.runOnUiThread(new UpdateExitRequestRunnable(this, act));
        		}
    		}
    		
    		// The screenshot can't be taken yet because this frame hasn't been drawn, so only the
    		// flag is set here for updatePostGameRequest.
    		if(sharescore!=0) {
    			game.sendIntData(19, 0);
            	
            	mShareScreenshot = true;
    		}
    		
    		
    		
    		if(reqDisconnect != 0) {
    			game.sendIntData(66, 0);
    			act.runOnUiThread(new MultiplayerRunnable(this, 4, act));
    		}
			// Slot 65 is always cleared. The ready signal goes out only while
			// mSendLoadingFinishData is set, and clearing that flag afterwards means it is sent
			// once.
			if(loadfinished!=0) {
    			game.sendIntData(65, 0);
    			if(mView.mSendLoadingFinishData) {
    				act.runOnUiThread(new MultiplayerRunnable(this, 2, act));
		            
		            mView.mSendLoadingFinishData = false;
    			}
    		}
    		
    		// The slot value itself becomes the operation code: 1 signs in and 2 signs out.
    		if(signOperation!=0) {
    			game.sendIntData(21, 0); 			
    			act.runOnUiThread(new UpdateGoogleInRunnable(this, signOperation));
			}
			// The invite, invite-handling and auto-match requests follow one pattern. If the
			// client is connected, the room action runs on the UI thread. Otherwise a sign-in is
			// posted instead. An exception triggers a reconnect.
			if(reqHandleInvites!=0) {
    			game.sendIntData(71, 0);
    			try {
	    			if(mView.mGoogleApiClient != null && mView.mGoogleApiClient.isConnected()) {
	    				act.runOnUiThread(new MultiplayerRunnable(this, 6, act));
	    			}
	    			else {
	    				act.runOnUiThread(new UpdateGoogleInRunnable(this, 1));
	    			}
    			}
                    catch(Exception e) {
                    	if(mView.mGoogleApiClient != null) mView.mGoogleApiClient.reconnect();
                    }
    		}
			if(reqInvite!=0) {
    			game.sendIntData(67, 0);
    			try {
	    			if(mView.mGoogleApiClient != null && mView.mGoogleApiClient.isConnected()) {
	    				act.runOnUiThread(new MultiplayerRunnable(this, 5, act));
	    			}
	    			else {
	    				act.runOnUiThread(new UpdateGoogleInRunnable(this, 1));
	    			}
    				
	            }
                    catch(Exception e) {
                    	if(mView.mGoogleApiClient != null) mView.mGoogleApiClient.reconnect();
                    }
			}
			if(reqAutoMatch!=0) {
    			game.sendIntData(60, 0);
    			try {
	    			if(mView.mGoogleApiClient != null && mView.mGoogleApiClient.isConnected()) {
	    				act.runOnUiThread(new MultiplayerRunnable(this, 1, act));
	    			}
	    			else {
	    				act.runOnUiThread(new UpdateGoogleInRunnable(this, 1));
	    			}
                }
                    catch(Exception e) {
                    	if(mView.mGoogleApiClient != null) mView.mGoogleApiClient.reconnect();
                    }
			}
			// Each index from 0 to 14 whose engine status is 1 is unlocked with its Play Games ID
			// and then marked 2 in the engine, so later checks skip it. Nothing happens while
			// disconnected. Because the try wraps the whole loop, an exception also skips every
			// index after the one that threw.
			if(checkAchivement!=0) {
				game.sendIntData(16, 0);
				
				try {
					if(mView.mGoogleApiClient!=null && mView.mGoogleApiClient.isConnected()) {
						for(int i=0; i<15; ++i) {
							int ret = game.getAchivementStatus(i);
							if(ret==1) {
								String achivementName="";
								if(i==0) achivementName="CgkIhPfR3_YfEAIQAg";
								else if(i==1) achivementName="CgkIhPfR3_YfEAIQDQ";
								else if(i==2) achivementName="CgkIhPfR3_YfEAIQEw";
								else if(i==3) achivementName="CgkIhPfR3_YfEAIQFA";
								else if(i==4) achivementName="CgkIhPfR3_YfEAIQFQ";
								else if(i==5) achivementName="CgkIhPfR3_YfEAIQAw";
								else if(i==6) achivementName="CgkIhPfR3_YfEAIQDg";
								else if(i==7) achivementName="CgkIhPfR3_YfEAIQBA";
								else if(i==8) achivementName="CgkIhPfR3_YfEAIQDw";
								else if(i==9) achivementName="CgkIhPfR3_YfEAIQCg";
								else if(i==10) achivementName="CgkIhPfR3_YfEAIQEA";
								else if(i==11) achivementName="CgkIhPfR3_YfEAIQCw";
								else if(i==12) achivementName="CgkIhPfR3_YfEAIQEQ";
								else if(i==13) achivementName="CgkIhPfR3_YfEAIQDA";
								else if(i==14) achivementName="CgkIhPfR3_YfEAIQEg";
								Games.Achievements.unlock(mView.mGoogleApiClient, achivementName);
								game.sendAchivementStatus(i, 2);
							}
						}
					}
				}
                    catch(Exception e) {
                    }
			}
    		// Code 1 shows the Google Mobile Ads interstitial on the UI thread. Code 2 clears
    		// mCloseAds and shows a cached Chartboost interstitial. Code 3 preloads both kinds,
    		// but Chartboost only once it has been initialised.
    		if(interstitialvis != 0) {
    			game.sendIntData(47, 0);
    			
    			if(interstitialvis==1 && act.mInterstitialAd != null) {
    				act.runOnUiThread(new UpdateInterstitialRunnable(this, act.mInterstitialAd, interstitialvis));
    			}
    			else if(interstitialvis==2) { //Chartboost Interstitial
    					mView.mCloseAds = false;
    					if (Chartboost.hasInterstitial("Game Screen")) {
				    		Chartboost.showInterstitial("Game Screen");
				    	}
				    	// Caching right after the show prepares the next Chartboost interstitial,
				    	// whether or not one was shown.
				    	Chartboost.cacheInterstitial("Game Screen");
    			}
    			else if(interstitialvis==3) {
    				if(act.mInterstitialAd != null) {
	    				act.runOnUiThread(new UpdateInterstitialRunnable(this, act.mInterstitialAd, interstitialvis));
    				}
    				if(act.mChartboostInited) Chartboost.cacheInterstitial("Game Screen");
    			}
    		}
    		// These open a page or the store listing through the context's startActivity, called
    		// directly from the GL thread.
    		if(facelike != 0) {
    			game.sendIntData(39, 0);
    			mView.mContext.startActivity(new Intent(Intent.ACTION_VIEW, 
    			        Uri.parse("https://www.facebook.com/")));	
    		}
    		if(rateus != 0) {
    			game.sendIntData(49, 0);
    			mView.mContext.startActivity(new Intent(Intent.ACTION_VIEW, 
        			        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.Car.DrivingOnlineGame3D")));
    		}
    		if(moreapps != 0) {
    			game.sendIntData(53, 0);
    			Chartboost.hasMoreApps("Game Screen");
	    		Chartboost.showMoreApps("Game Screen");
		    	Chartboost.cacheMoreApps("Game Screen");
    		}
    		
    		
    		// TAG is passed as launchPurchaseFlow's extra data argument, and all six flows use
    		// request code 10003.
    		String TAG = "DD164";
    		// IabHelper runs one async operation at a time. A second purchase request in the same
    		// frame, or one made while a flow is open, throws IabAsyncInProgressException. That
    		// request is only logged, and its slot has already been reset.
    		if(gold1req!=0) {
    			game.sendIntData(33, 0);
    			try {
	    			act.mHelper.launchPurchaseFlow(act, "ric_purchase_50000_gold", 10003, mPurchaseFinishedListener, TAG);
                    }
                    catch(IabHelper.IabAsyncInProgressException e) {
                            Log.e("in app", e.toString());
                    }
    		}
    		if(gold2req!=0) {
    			game.sendIntData(34, 0);
    			try {
	    			act.mHelper.launchPurchaseFlow(act, "ric_purchase_100000_gold", 10003, mPurchaseFinishedListener, TAG);
                    }
                    catch(IabHelper.IabAsyncInProgressException e) {
                            Log.e("in app", e.toString());
                    }
    		}
    		if(gold3req!=0) {
    			game.sendIntData(35, 0); 			
    			try {
	    			act.mHelper.launchPurchaseFlow(act, "ric_purchase_250000_gold", 10003, mPurchaseFinishedListener, TAG);
                    }
                    catch(IabHelper.IabAsyncInProgressException e) {
                            Log.e("in app", e.toString());
                    }
    		}
    		if(gold4req!=0) {
    			game.sendIntData(36, 0);
    			try {
	    			act.mHelper.launchPurchaseFlow(act, "ric_purchase_750000_gold", 10003, mPurchaseFinishedListener, TAG);
                    }
                    catch(IabHelper.IabAsyncInProgressException e) {
                            Log.e("in app", e.toString());
                    }
    		}
    		if(gem1req!=0) {
    			game.sendIntData(37, 0);
    			try {
	    			act.mHelper.launchPurchaseFlow(act, "ric_purchase_25_gem", 10003, mPurchaseFinishedListener, TAG);
                    }
                    catch(IabHelper.IabAsyncInProgressException e) {
                            Log.e("in app", e.toString());
                    }
    		}
    		if(gem2req!=0) {
    			game.sendIntData(38, 0);
    			try {
	    			act.mHelper.launchPurchaseFlow(act, "ric_purchase_50_gem", 10003, mPurchaseFinishedListener, TAG);
                    }
                    catch(IabHelper.IabAsyncInProgressException e) {
                            Log.e("in app", e.toString());
                    }
    		}
    		
    		// Only code 1 acts. A ready rewarded video is shown, and a new one is cached either
    		// way.
    		if(watchvideo!=0) {
    			game.sendIntData(40, 0);
    			if(watchvideo==1) {
    				if (Chartboost.hasRewardedVideo("Game Screen")) {
			    		Chartboost.showRewardedVideo("Game Screen");
			    		Chartboost.cacheRewardedVideo("Game Screen");
			    	}
			    	else
			    		Chartboost.cacheRewardedVideo("Game Screen");
    			}
    		}
    		
    		// The engine's plate string from slot 5 is pushed to the EditText only when it differs
    		// from mPlateText.
    		if(plateTextChanged!=0) {
    			game.sendIntData(8, 0);
    			String mStr = game.getStringData(5);
    			
    			if(mStr.compareTo(mView.mPlateText) != 0) {
    				act.runOnUiThread(new UpdateTextRunnable(this, mView.editTextPlate, mStr));
    			}
    		}
    		// A value of 1 shows the plate field, and any other nonzero value hides it with GONE.
    		if(plateFieldReq!=0) {
    			game.sendIntData(4, 0);
    			
    			if(plateFieldReq==1) {
    				act.runOnUiThread(new UpdateVisibilityRunnable(this, mView.editTextPlate, View.VISIBLE));
    			}
    			else {
    				act.runOnUiThread(new UpdateVisibilityRunnable(this, mView.editTextPlate, View.GONE));
    			}
    		}
    		// Scores are submitted before the leaderboards screen opens. Nothing is shown while
    		// disconnected, and an exception triggers a reconnect.
    		if(leaderboardReq!=0) {
    			game.sendIntData(6, 0);
    			try {
	    			if(mView.mGoogleApiClient != null && mView.mGoogleApiClient.isConnected()) {
	    				act.sendHighScores();
	    				final int REQUEST_LEADERBOARD = 1;
	    				act.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mView.mGoogleApiClient), REQUEST_LEADERBOARD);
	    			}
                    }
                    catch(Exception e) {
                    	if(mView.mGoogleApiClient != null) mView.mGoogleApiClient.reconnect();
                    }
    		}
    		// The flag is cleared before sendPlate, so each time it is set the plate texture is
    		// rebuilt once from the current mPlateText.
    		if(mView.mSendPlateData) {
    			mView.mSendPlateData = false;
    			
    			sendPlate(mView.mPlateText);
    		}
    	}
    	
    	/**
    	 * Runs after game.step, so requests raised during the step are handled in the same frame.
    	 * The screenshot also reads the pixels that step just drew.
    	 */
    	public void updatePostGameRequest() {
    		RacinginCityActivity act = (RacinginCityActivity)mView.mContext;			
    		
    		int statusdataready = game.getIntData(64);
    		int bannervis = game.getIntData(46);
    		
    		if(bannervis!=0) {
    			game.sendIntData(46, 0);
    			if(act.mAdView != null) {
    				if(bannervis==1) {
    					act.runOnUiThread(new UpdateBannerRunnable(this, act.mAdView, View.VISIBLE));
    				}
    				else {
    					act.runOnUiThread(new UpdateBannerRunnable(this, act.mAdView, View.GONE));
    				}
    			}
    		}
    		
    		// Status data is sent only while a room is open and the client is connected. Otherwise
    		// the request is dropped once its slot is reset.
    		if(statusdataready!=0) {
    			game.sendIntData(64, 0);
    			if(!mView.mRoomClosed && (mView.mGoogleApiClient != null) && mView.mGoogleApiClient.isConnected()) {
    				act.runOnUiThread(new MultiplayerRunnable(this, 3, act));
    			}
    		}
    		
    		if(mShareScreenshot) {
    			mShareScreenshot = false;
    			shareScreenshot();
    		}
    	}
    	
    	/**
    	 * Nothing is handled or stepped while the renderer or activity is paused or the activity
    	 * has exited. Surface creation left pending by onSurfaceCreated is finished first, so the
    	 * engine is initialised before any request or step.
    	 */
    	@Override 
    	public void onDrawFrame(GL10 gl) {
    		RacinginCityActivity act = (RacinginCityActivity) mView.mContext;
    		if(!mPaused && !act.mPaused && !act.mExited) {
    			
    			if(mView.mSurfaceCreateMessageTaken) {
    				mView.mSurfaceCreateMessageTaken = false;
    				
    				createSurface();
    			}
    			
    			// When slot 9 equals 3, the accelerometer listener is registered and pre-step
    			// requests are skipped. In any other case the listener is removed and requests are
    			// handled. mSensorRegistered keeps the register and unregister calls from
    			// repeating every frame.
    			if(game.getIntData(9) != 3) {
    				if(act.mSensorRegistered) {
    					act.mSensorManager.unregisterListener(act);
    					act.mSensorRegistered = false;
    				}
    				updateGameRequest();
    			}
    			else {
    				if(!act.mSensorRegistered) {
    					act.mSensorManager.registerListener(act, act.mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
    					act.mSensorRegistered = true;
    				}
    			}
    	    	
    	    	// Sensor values go to the engine as input type 3 every frame. When no listener is
    	    	// registered, the last stored values are sent.
    	    	game.updateInputManager(3, 0, mView.mSensorX, mView.mSensorY, mView.mSensorZ);
    	    	
    	    	// A back press flagged on mBackPressed reaches the engine here on the GL thread,
    	    	// and then the flag is cleared.
    	    	if(mView.mBackPressed) {
    	    		game.backPressed();
    	    		mView.mBackPressed = false;
    	    	}
    	    	
    	    	//Main Step
    	    	if(!act.mPaused) {
    	        	game.step();
    	        	
    	        	updatePostGameRequest();
    	        	
    	        	endTime = System.currentTimeMillis();
    	        	long dt = endTime - startTime;
    	    		
    	    		// Frames are paced to about 30 per second. If a frame took 20 ms, the thread
    	    		// sleeps 13 ms so the frame lasts 33 ms. Frames that take 33 ms or more don't
    	    		// sleep.
    	    		if(dt < 33L) {
    	    			try {
    	    				 Thread.yield();
    	                     Thread.sleep(33L-dt);
    	            } catch (InterruptedException e) {}
    	    		}
    	    		
    	    		// startTime is taken after the sleep, so the next measured frame covers
    	    		// everything up to its own step.
    	    		startTime=System.currentTimeMillis();
    	    	}
    		}		
    	}
    	
    	@Override 
    	public void onSurfaceChanged(GL10 gl, int width, int height) {
    		mView.mWidth = width;
    		mView.mHeight = height;
    		
    		if(mView.mSurfaceCreateMessageTaken) {
    			Log.e("MSA", "Surface changed : " + Integer.toString(width) + ", " + Integer.toString(height) );
    			
    			mView.mSurfaceCreateMessageTaken = false;
    			
    			createSurface();
    		}
    	}
    	
    	/**
    	 * Initialises the engine with the current size and tells it the surface exists. It then
    	 * sends 1 to slot 20 if mFirstSignMessage is set. Finally it pushes the engine's plate
    	 * string from slot 5 to both the EditText and the plate texture, so they match the engine
    	 * after every new surface.
    	 */
    	public void createSurface() {
    		game.init(mView.mWidth, mView.mHeight, 1);
			
	    	game.surfaceCreated();
	    	
	    	mView.mSurfaceCreated = true;
	    	
	    	if(mView.mFirstSignMessage) {
	    		game.sendIntData(20, 1);
	    	}
	    	String str = game.getStringData(5);
	    	
	    	RacinginCityActivity act = (RacinginCityActivity)mView.mContext;
	    	act.runOnUiThread(new UpdateTextRunnable(this, mView.editTextPlate, str));
	    	sendPlate(str);
    	}
    	

    	@Override 
    	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    		
    		mView.mSurfaceCreateMessageTaken = true;
    		
    		DisplayMetrics metrics= new DisplayMetrics();  	    	
	    	((Activity)mView.mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    	mView.mWidth=metrics.widthPixels;
	    	mView.mHeight=metrics.heightPixels;
    	}    	
    	
    	void sendPlate(String plateText) {
        	game.sendPlateTexture(plateText);
        }
    }
	
    public boolean mSurfaceCreated = false;
    public boolean mFirstSignMessage = false;
	public Context mContext;
	public String mStoragePath;
	/**
	 * Shared with UpdateGoogleInRunnable. mSignInProgress blocks a second connect while one is
	 * pending.
	 */
	boolean mSignInProgress = false;
	boolean mSignInClicked = false;
	public renderer mRenderer;
    public int mWidth, mHeight;
    public boolean mCloseAds = false;
    public float mDensity, mScaledDensity, mRatio;
    public EditText editTextPlate;
    public RacinginCityActivity mActivity;
    public GoogleApiClient mGoogleApiClient;
    /**
     * Starts true, so status data is not sent until a room has been opened.
     */
    public boolean mRoomClosed = true;
    /**
     * Handshake flag: onSurfaceCreated sets it, and whichever of onSurfaceChanged or onDrawFrame
     * runs first clears it and calls createSurface.
     */
    public boolean mSurfaceCreateMessageTaken = false;
    public boolean mSendLoadingFinishData = false;
    
    /**
     * Latest accelerometer values, which onDrawFrame passes to the engine every frame.
     */
    public float mSensorX = 0.0f, mSensorY = 0.0f, mSensorZ = 0.0f;
    
    public boolean mSendPlateData = false;
    /**
     * Volatile, so the GL thread sees writes made to it from other threads.
     */
    public volatile String mPlateText = "";
    public boolean mBackPressed = false;
	
	/**
	 * The context must be a RacinginCityActivity, as this cast and the renderer's casts require.
	 * If the package info can't be found, the constructor returns early, and no renderer is ever
	 * set.
	 */
	public view (Context context)
	{
		super(context);	
		
		Log.e("msA", "View Started");
		
		mContext=context;
		
		mActivity = (RacinginCityActivity) context;
		
		PackageInfo mPackageInfo=null;
		
		
    	try
    	{    		
	    	mPackageInfo = getContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
    	}
    	catch (PackageManager.NameNotFoundException e) {
    		Log.e("CRITICAL ERROR", e.toString());
    		return;
    	}
    	
    	
	    	// Uses app-specific external storage when it is mounted and available, and the
	    	// internal files directory otherwise. The engine receives this path, and snapshots are
	    	// saved there.
	    	String state = Environment.getExternalStorageState();
	    	if (Environment.MEDIA_MOUNTED.equals(state)) {
	    		File f = context.getExternalFilesDir(null);
	    	
		    	if(f == null) {
		    		mStoragePath = context.getFilesDir().toString();
		    	}
	    		else {
	    			mStoragePath = f.toString();
	    		}
	    	}
	    	else {
	    		mStoragePath = context.getFilesDir().toString();
	    	}

    	    	
    	// The device ID sent to the engine is the Android ID with AND in front of it.
    	StringBuilder finalString=new StringBuilder();
    	finalString.append("AND");
    	finalString.append(Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    	String deviceID = finalString.toString();
	    String countryCode = mContext.getResources().getConfiguration().locale.getCountry();
		
		game.sendStringData(1, deviceID);
	    game.sendStringData(2, countryCode);
	    game.sendStringData(3, mStoragePath);
	    
	    game.createApp(mPackageInfo.applicationInfo.sourceDir);
	    
    	setKeepScreenOn(true);

    	DisplayMetrics  metrics= new DisplayMetrics();  	    	
    	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	mWidth=metrics.widthPixels;
    	mHeight=metrics.heightPixels;
    	mDensity = metrics.density;
    	mScaledDensity = metrics.scaledDensity;
    	// For example, 1080/1920 gives 0.5625 in portrait.
    	mRatio = (float)mWidth/(float)mHeight;
    	
    	// Requests an OpenGL ES 2.0 context with a custom config chooser. init must run before
    	// setRenderer, which starts the GL thread that calls the renderer.
    	setEGLContextClientVersion(2);
    	
    	setEGLConfigChooser(new eglConfigChooser());
    	mRenderer=new renderer();    	
		mRenderer.init(this);		
		setRenderer(mRenderer);
		
		Log.e("msA", "View ended");
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event){ 
	    int actionIndex = event.getActionIndex();
	    int eventaction = event.getAction();
	    int actioncode = eventaction&MotionEvent.ACTION_MASK;
	    
	    for(int i=0; i < event.getPointerCount(); ++i) {
	    	if(actionIndex==i) {
			    switch (actioncode) 
			    {
			    case MotionEvent.ACTION_DOWN:
			    case MotionEvent.ACTION_POINTER_DOWN:
			    	game.updateInputManager(0, event.getPointerId(i), event.getX(i), event.getY(i),0);
			    	break;
			    case MotionEvent.ACTION_MOVE:		    	
			    	game.updateInputManager(1, event.getPointerId(i), event.getX(i), event.getY(i),0);
			    	break;
			    case MotionEvent.ACTION_UP:
			    case MotionEvent.ACTION_POINTER_UP:
			    case MotionEvent.ACTION_CANCEL:
			    	game.updateInputManager(2, event.getPointerId(i), event.getX(i), event.getY(i),0);
			    	break;
			    }
			}
	    	else {
	    		switch (actioncode) 
			    {
			    case MotionEvent.ACTION_MOVE:		    	
			    	game.updateInputManager(1, event.getPointerId(i), event.getX(i), event.getY(i),0);
			    	break;
			    }
	    	}
	    }
	    
	    return true;
	}
}
