/*
 * Reads the animator duration scale from Settings.Global on API 17 and later, from Settings.System
 * on API 16, and uses 1 when unset or on older versions.
 */
package settings;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public class AnimationScaleReader {

    static private float defaultScale = 1;

    public float getAnimatorDurationScale(ContentResolver cr) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 17) {
            return Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        } else if (sdk == 16) {
            return Settings.System.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        }
        return defaultScale;
    }
}
