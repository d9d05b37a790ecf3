/*
 * Stand-in for the WeChat app, another program on the phone (WeChat's sign-in and billing service),
 * which is not rebuilt here. It installs package com.tencent.mm on the Robolectric device, hands the
 * caller the requests that the app sent to it, and delivers the answers that the caller built the
 * way WeChat does. It makes up no answer itself.
 */
package com.ly.vapor.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class WeChatApp {

    public static final String PACKAGE = "com.tencent.mm";
    /** An open SDK API level recent enough for every call the app makes. */
    public static final int CURRENT_VERSION = 0x28000000;

    private WeChatApp() {
    }

    /** Installs WeChat with the open SDK API level it supports. */
    public static void install(int openSdkVersion) {
        Bundle metaData = new Bundle();
        metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", openSdkVersion);
        metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PACKAGE + ".PayEntryActivity");
        // Only metadata is installed, with no activities, unlike the WeChat app, so requests sent
        // to it stay queued for nextRequest.
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = metaData;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The bundle of the next request that the app sent to WeChat, or null when none is left. */
    public static Bundle nextRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName())) {
                return intent.getExtras();
            }
        }
        return null;
    }

    /**
     * Sends the answer to the app's entry screen from WeChat's package, as WeChat does (pay answers to
     * .wxapi.WXPayEntryActivity, the rest to .wxapi.WXEntryActivity), and runs that screen.
     */
    public static Activity answer(BaseResp resp) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ContextWrapper weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        };
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName()
                + (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
        args.bundle = bundle;
        if (!MMessageActV2.send(weChat, args)) {
            throw new IllegalStateException("WeChat could not send the answer");
        }

        Intent delivered = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(delivered.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, delivered).setup().get();
    }
}
