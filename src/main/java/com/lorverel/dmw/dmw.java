/*
 * Main game activity for a Cocos2d-x build: it loads the native game library, builds the layout
 * and publishes itself as a static shared instance, through which platform tools, other threads
 * and native code reach it. Lifecycle callbacks forward to optional listener fields for pause,
 * resume, stop, destroy, quit and the back key, and JSON action strings are passed to
 * BasePlatformTool through doPlatformAction. A counter keeps the loading overlay up while show
 * requests outnumber hide requests. The back key and the resume path pick their behaviour from the
 * backButtonAction string, which starts as "quit". The native methods at the end let Java call
 * into functions of the game code.
 */
package com.lorverel.dmw;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorverel.dmw.uc.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;

@SuppressLint("InlinedApi")
public class dmw extends Cocos2dxActivity {
    static {
        // Loaded when the class is first used, so the library is present before any native method
        // below is called.
        System.loadLibrary("game");
    }

    private Context mCon = this;
    private FrameLayout loadingFrame;
    public String username, password;
    public String openUrlbeforeQuit = "";
    public boolean isAppForeground;
    public long backGroundTime;
    private Cocos2dxGLSurfaceView mGLView;
    private NetworkConnectivityListener mNetworkListener;
    /**
     * Set in onCreate through setSharedAres; it is null before that, and the static helpers and
     * listener calls read it.
     */
    private static dmw sharedAres = null;
    public String luaCallbackOnClickBackButton;
    public Bundle sharedData;
    public BasePlatformTool mPlatformTool;
    public BasePlatformToolActionListener quitListener = null;
    public BasePlatformToolActionListener clickBackListener = null;
    public BasePlatformToolActionListener finishListener = null;
    public BasePlatformToolActionListener onResumeListener = null;
    public BasePlatformToolActionListener onPauseListener = null;
    public BasePlatformToolActionListener onDestroyListener = null;
    public String networkStatus = "none";
    /**
     * Number of outstanding show requests for the loading overlay; showProgress keeps it at zero
     * or above.
     */
    public int loadingShowCount = 0;
    public int app_name;
    public int app_icon;
    public String backButtonAction;
    /**
     * notCanShowCancel is true while the quit dialog is open; isResu becomes true at the first
     * onStop and is read by onResume.
     */
    public boolean notCanShowCancel,isResu;

    public ProgressDialog mDialog;
    private Handler progressBarHandler;
    public ActivityResultListener activityResultListener = null;
    /**
     * Counts the device as an emulator when ANDROID_ID is null or empty, or when Build.PRODUCT is
     * exactly "google_sdk" or "sdk".
     */
    public boolean isEmulator() {
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("ares", "ANDROID_ID: " + android_id);
        Log.d("ares", "Build.PRODUCT: " + Build.PRODUCT);
        return TextUtils.isEmpty(android_id) || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On an emulator the process is killed right after super.onCreate, before any view or
        // shared state is set up.
        if (isEmulator()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        sharedData = new Bundle();
        isAppForeground = true;
        // Default back-key behaviour; for "quit" onBackKeyPressed shows the quit dialog.
        backButtonAction = "quit";
        isResu=false;
        app_name = R.string.app_name;
        app_icon = R.drawable.gl_icon;
        notCanShowCancel = false;
        String pkgName = getApplication().getPackageName();
        super.setPackageName(pkgName);

        luaCallbackOnClickBackButton = "";

        setContentView(R.layout.game_demo);
        mGLView = findViewById(R.id.game_gl_surfaceview);
        mGLView.setTextField(findViewById(R.id.textField));
        loadingFrame = findViewById(R.id.loadingFrame);
        // Published before the platform tool, dialog and handlers below are built, so code that
        // runs after this line reaches this activity through getSharedAres.
        dmw.setSharedAres(this);
        mNetworkListener = new NetworkConnectivityListener();
        mNetworkListener.startListening(this);

        // The platform tool is given this activity, and doPlatformAction routes every action
        // string to it.
        mPlatformTool = new BasePlatformTool();
        mPlatformTool.sharedAres = this;
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
        // Created in onCreate on the UI thread, so its messages are handled there; the message
        // Bundle flags "visible" and "showBackgroundImage" drive the loading frame and its image,
        // and a missing key reads as false, which hides the frame.
        progressBarHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                boolean visible = msg.getData().getBoolean("visible");
                boolean showBackgroundImage = msg.getData().getBoolean("showBackgroundImage");
                Log.d("ares", "\n\nprogress bar handler: " + visible);
                FrameLayout frame = findViewById(R.id.loadingFrame);
                if (visible) {
                    frame.setVisibility(View.VISIBLE);
                    if (showBackgroundImage) {
                        dmw.getSharedAres().findViewById(R.id.loadingImage).setVisibility(View.VISIBLE);
                    } else {
                        dmw.getSharedAres().findViewById(R.id.loadingImage).setVisibility(View.GONE);
                    }

                } else {
                    frame.setVisibility(View.GONE);
                }
            }

        };

        final ImageView img = new ImageView(this);
        Bitmap bit = null;
        try {
            // A decode failure is printed and leaves bit null, so the splash view shows no image.
            bit = BitmapFactory.decodeResource(this.getResources(), R.drawable.firstpage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        img.setImageBitmap(bit);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // The splash image fills the screen and is added on top of the layout set above.
        addContentView(img, l1);

        // 启动图在1.5秒后隐藏
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                dmw.getSharedAres().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        img.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };

        // The Timer runs the task on its own thread, so the hide is posted back to the UI thread.
        Timer timer = new Timer();
        timer.schedule(task, 1500);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; a JSONException from the listener is only printed.
        if (dmw.getSharedAres().onDestroyListener != null) {
            try {
                Log.i("ares", "ares in onDestroyListener != null ");
                dmw.getSharedAres().onDestroyListener.run(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Style 1 shows the loading frame without its image, style 2 with it, and any other value is a
     * hide request. Each show adds one to loadingShowCount and each hide takes one off, never
     * below zero; the frame is hidden only when the count reaches zero. Example: show(1), show(2),
     * show(0) leaves the count at 1 and the frame visible, and a second show(0) hides it. With no
     * shared activity the call does nothing.
     */
    public void showProgress(final int style) {
        if (sharedAres != null) {
            sharedAres.runOnUiThread(new Runnable() {
                public void run() {
                    if (style == 1) {
                        dmw.sharedAres.loadingShowCount += 1;
                        if (dmw.sharedAres.loadingShowCount > 0) {
                            dmw.sharedAres.findViewById(R.id.loadingFrame).setVisibility(View.VISIBLE);
                            dmw.sharedAres.findViewById(R.id.loadingImage).setVisibility(View.GONE);
                        }
                    } else if (style == 2) {
                        dmw.sharedAres.loadingShowCount += 1;
                        if (dmw.sharedAres.loadingShowCount > 0) {
                            dmw.sharedAres.findViewById(R.id.loadingFrame).setVisibility(View.VISIBLE);
                            dmw.sharedAres.findViewById(R.id.loadingImage).setVisibility(View.VISIBLE);
                        }
                    } else {
                        dmw.sharedAres.loadingShowCount -= 1;
                        // Extra hides clamp to zero, so after them a single show still shows the
                        // frame and a single hide clears it.
                        if (dmw.sharedAres.loadingShowCount < 0) dmw.sharedAres.loadingShowCount = 0;
                        if (dmw.sharedAres.loadingShowCount == 0) {
                            dmw.sharedAres.findViewById(R.id.loadingFrame).setVisibility(View.GONE);
                            dmw.sharedAres.findViewById(R.id.loadingImage).setVisibility(View.GONE);
                        }
                    }

                }
            });
        }

    }

    /**
     * Starts the launch activity of the package pn again.
     */
    public void restartDMW(String pn) {
        // The current activity finishes before the launch intent of pn is started.
        this.finish();
        Intent i = getPackageManager().getLaunchIntentForPackage(pn);
        startActivity(i);

    }

    //启动程序 newVersionPackageName 命名App的完整包名
    private void startAnotherApp(String newVersionPackageName) {
        Intent resolveIntent = null;
        PackageInfo packageInfo = null;
        try {
            // An uninstalled package throws NameNotFoundException, and the method then returns
            // without starting anything.
            packageInfo = this.getPackageManager().getPackageInfo(newVersionPackageName, 0);
            if (packageInfo == null) {
                System.out.println("packageInfo==null");
            } else {
                System.out.println("packageInfo!=null");
            }
        } catch (PackageManager.NameNotFoundException e) {
            System.out.print("ccccc");
            return;
        }

        // The query intent is limited to that package and the launcher category, so the query
        // below lists only its launcher activities.
        resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.setData(Uri.parse("app://jp.co.cybird.barcodefootballer/"));
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        System.out.println("packageInfo.packageName=" + packageInfo.packageName);

        // 查询该包中可启动的Activity
        List<ResolveInfo> resolveInfoList = this.getPackageManager().queryIntentActivities(resolveIntent, 0);
        System.out.println("resolveInfoList.size()=" + resolveInfoList.size());
        // null when no activity is found.
        ResolveInfo resolveinfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
        if (resolveinfo != null) {

            // The first launcher activity found is started by its explicit package and class name.
            String packageName = resolveinfo.activityInfo.packageName;

            // 启动的主activity的完整路径
            String className = resolveinfo.activityInfo.name;

            // A fresh intent is built with the component set, so the data URI of the query intent
            // is not carried over.
            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);  //设置category
            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);

            this.startActivity(intent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // MPAgent is flushed and the GL view paused before the pause listener runs; a
        // JSONException from the listener is only printed.
        MPAgent.flush();
        mGLView.onPause();
        Log.i("ares", "ares in onPause  ");
        if (dmw.getSharedAres().onPauseListener != null) {

            try {
                Log.i("ares", "ares in onPause  PauseListener != null ");
                dmw.getSharedAres().onPauseListener.run(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        Log.i("ares", "ares in onResume--"+System.currentTimeMillis());
        // The change-user action runs only for "360Quit" after an earlier onStop more than 1800 ms
        // ago. In that case onResumeListener is skipped.
        if(this.backButtonAction.equals("360Quit") && this.isResu==true && ((System.currentTimeMillis()-backGroundTime)>1800L)){
            // Builds {"action":"PlatformToolChangeUserlogin","from":"dmw"}. isResu stays true
            // after the first onStop, so each later resume is timed from the most recent onStop.
            String obj = "{\"action\":" + "\"PlatformToolChangeUserlogin\"" + "," + "\"from\":" + "\"dmw\"}";
            doPlatformAction(obj);
        }else{
            if (dmw.getSharedAres().onResumeListener != null) {
                try {
                    Log.i("ares", "ares in onResume  quitListener != null ");
                    dmw.getSharedAres().onResumeListener.run(null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mNetworkListener.startListening(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Recorded for onResume: that a stop has happened and when.
        isResu=true;
        this.backGroundTime=System.currentTimeMillis();

        // isAppForeground is only set false here; in this class only onCreate sets it to true.
        if (!this.isAppOnForeground()) {
            this.isAppForeground = false;
        }
        MPAgent.flush();
        // Network listening starts in onCreate, stops on every onStop and starts again in
        // onRestart.
        mNetworkListener.stopListening();
        if (dmw.getSharedAres().finishListener != null) {
            try {
                Log.i("ares", "ares in finishListener != null ");
                dmw.getSharedAres().finishListener.run(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the instance set in onCreate, or null before it.
     */
    public static dmw getSharedAres() {
        return sharedAres;
    }

    /**
     * Shows a PCInputBox whose title, text and two buttons are fixed and depend on no argument.
     */
    public void showInputBox() {
        PCInputBox box = new PCInputBox();
        box.setTitle("这是标题");
        box.setText("什么\n东西");
        box.setPlaceHolder("请输入");
        box.setMessage("提示");
        box.setFontSize(16);
        box.setStyle(PCInputBox.STYLE_SINGLE_LINE_TEXT);
        box.setTextAlignment(PCInputBox.ALIGNMENT_CENTER);
        box.addButton("确定", 0);
        box.addButton("取消", 0);
        box.show();
    }


    public static void setSharedAres(dmw sharedAres) {
        dmw.sharedAres = sharedAres;
    }

    /**
     * On the UI thread it opens openUrlbeforeQuit if it is non-empty, runs the quit listener,
     * flushes MPAgent, finishes and then kills the process, so nothing posted after this runs.
     */
    public void directQuit() {
        getSharedAres().runOnUiThread(
                new Runnable() {
                    public void run() {

                        // The URL viewer is started before the kill; an empty string skips it.
                        if (getSharedAres().openUrlbeforeQuit.length() > 0) {
                            Uri uri = Uri.parse(getSharedAres().openUrlbeforeQuit);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            getSharedAres().startActivity(it);
                        }
                        if (getSharedAres().quitListener != null) {
                            try {
                                getSharedAres().quitListener.run(null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        MPAgent.flush();
                        getSharedAres().finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
    }

    /**
     * Shows at most one quit dialog at a time; a call while one is open does nothing.
     */
    public void askQuit() {
        getSharedAres().runOnUiThread(
                new Runnable() {
                    public void run() {
                        // The flag is cleared by either button, and when the dialog is cancelled
                        // with the back key or a tap outside it.
                        if (!notCanShowCancel) {
                            notCanShowCancel = true;
                            AlertDialog.Builder ad = new AlertDialog.Builder(getSharedAres())
                                    .setTitle("提示")
                                    .setMessage("是否要退出游戏？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            notCanShowCancel = false;
                                            // Confirm goes straight to directQuit, which ends the
                                            // process.
                                            directQuit();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0, int arg1) {
                                            notCanShowCancel = false;
                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        public void onCancel(DialogInterface dialog) {
                                            notCanShowCancel = false;
                                        }
                                    });
                            Dialog adq = ad.create();
                            adq.show();
                        }

                    }
                });
    }

    /**
     * Starts the home screen in a new task, which sends the game to the background without
     * finishing it.
     */
    public void switchToBackground() {
        getSharedAres().runOnUiThread(
                new Runnable() {
                    public void run() {
                        Intent setIntent = new Intent(Intent.ACTION_MAIN);
                        setIntent.addCategory(Intent.CATEGORY_HOME);
                        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getSharedAres().startActivity(setIntent);
                    }
                });
    }

    /**
     * A set clickBackListener takes the key and returns; if it throws JSONException the error is
     * printed and the checks below run. Then "360Quit" and "nd91Quit" both send
     * PlatformToolExitGame, a non-empty luaCallbackOnClickBackButton is called in native code,
     * "quit" asks first, and "hide" or any other value goes to the background. Example: with
     * "quit" and a callback name set, the callback runs and no dialog appears.
     */
    public void onBackKeyPressed() {
        if (dmw.getSharedAres().clickBackListener != null) {
            try {
                Log.i("ares", "ares in clickBackListenerstener != null ");
                dmw.getSharedAres().clickBackListener.run(null);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("dmw","返回键="+backButtonAction);

        if(this.backButtonAction.equals("360Quit")){
            String obj = "{\"action\":" + "\"PlatformToolExitGame\"" + "}";
            doPlatformAction(obj);
        }else if(this.backButtonAction.equals("nd91Quit")) {
            String obj = "{\"action\":" + "\"PlatformToolExitGame\"" + "}";
            doPlatformAction(obj);
        }else if (luaCallbackOnClickBackButton.length() > 0) {
            nativeExecuteGlobalFunction(luaCallbackOnClickBackButton);
        } else if (this.backButtonAction.equals("quit")) {
            askQuit();
        } else if (this.backButtonAction.equals("hide")) {
            switchToBackground();
        } else {
            switchToBackground();
        }

    }

    /**
     * Copies the characters into a new String, passes the JSON text to the platform tool and
     * returns its reply. Static so that callers need no instance, but it needs the shared activity
     * to exist.
     */
    public static String doPlatformAction(String params) {
        String obj = String.copyValueOf(params.toCharArray());
        return getSharedAres().mPlatformTool.doAction(obj);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        nativePurgeCacheData();
    }

    /**
     * True only when a running process named exactly as the package has foreground importance; a
     * null process list gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The listener sees the result before the base class does.
        if (activityResultListener!= null){
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry points into the library loaded in the static block; the WithString forms pass one
     * string argument, as the login tool does with its JSON.
     */
    public static native void nativePurgeCacheData();

    public static native void nativeExecuteFunctionByHandler(int handle);

    public static native void nativeExecuteGlobalFunction(String function);

    public static native void nativeExecuteGlobalFunctionWithString(String function, String param);

    public static native void nativeExecuteFunctionByHandlerWithString(int handle, String param);
}
