/*
 * Stand-in for the part of Android that Robolectric skips when it creates the app: before the
 * Application's onCreate, Android installs the content providers the manifest declares (Picasso's
 * provider, which gives Picasso its context, and the FileProvider). This does that, then runs the
 * app's own KmForChangeApplication.onCreate unchanged. First, on the device's first start, it sets
 * the device's clock (Robolectric's, which `wait` moves on) to the time of day: the app's classes
 * that read System.currentTimeMillis() (robolectric.properties' instrumentedPackages) get that
 * clock, as on a phone.
 * Named in src/test/resources/robolectric.properties.
 */
package org.selvelor.kmforchange.device;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowContentResolver;
import org.selvelor.kmforchange.application.KmForChangeApplication;

public class DeviceApplication extends KmForChangeApplication {

    private boolean created;

    @Override
    public void onCreate() {
        // a restart (Device.restart) creates the app again on the same device: its clock runs on
        if (!created) {
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            created = true;
        }
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot install the manifest's content providers", e);
        }
        super.onCreate();
    }
}
