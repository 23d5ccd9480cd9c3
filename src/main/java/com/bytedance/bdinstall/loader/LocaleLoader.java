/*
 * Collects locale and time-zone facts into the header: UI language, a whole-hour raw offset, the
 * region from the install options, the default zone ID and its current offset in seconds. load
 * always returns true.
 */
package com.bytedance.bdinstall.loader;

import android.content.Context;

import com.bytedance.bdinstall.InstallOptions;
import com.bytedance.bdinstall.Utils;
import com.bytedance.bdinstall.util.SensitiveUtils;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleLoader extends BaseLoader {

    public final Context context;
    public final InstallOptions options;

    public LocaleLoader(Context context, InstallOptions options) {
        super(true, true);
        this.context = context;
        this.options = options;
    }

    @Override
    public boolean load(JSONObject header) throws JSONException {
        Utils.putJson(
                header,
                "language",
                context.getResources().getConfiguration().locale.getLanguage());

        // Raw offset in whole hours, clamped to [-12, 12]
        int hours = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        // Division truncates toward zero, so UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30 gives
        // -3, while a zone such as UTC+14 gives 14 and becomes 12.
        if (hours < -12) {
            hours = -12;
        } else if (hours > 12) {
            hours = 12;
        }
        header.put("timezone", hours);

        Utils.putJson(header, "region", SensitiveUtils.getRegion(options));
        TimeZone tz = Calendar.getInstance().getTimeZone();
        Utils.putJson(header, "tz_name", tz.getID());
        // Unlike the raw offset, getOffset includes daylight saving at this instant, so London in
        // summer gives 3,600,000 ms, written as 3600.
        header.put("tz_offset", tz.getOffset(System.currentTimeMillis()) / 1000);

        return true;
    }
}
