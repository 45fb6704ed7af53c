/*
 * Shows a fullscreen three-page intro pager with a row of gray dots and a highlight that slides
 * beneath them. The start button appears only on the last page and opens MainActivity. onCreate
 * must run findViews and createPageViews before setting the adapter, and addDots before
 * bindPageListener, because the layout listener measures spacing from the container's children.
 * findViews also calls DatabaseCopier when area.db is absent. The static helpers build a JSON
 * string holding a MAC address and a device identifier, checking each permission before its
 * lookup.
 */
package com.altatra.ksmaster.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.util.DatabaseCopier;
import com.altatra.ksmaster.view.adapter.GuidePagerAdapter;
import com.altatra.ksmaster.view.widget.DepthPageTransformer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;

    private Button nextButton;

    private ImageView firstDot, secondDot, thirdDot, lightDots;

    private LinearLayout dotContainer;

    private List<View> pageViews;

    /**
     * Pixel step between neighbouring dots, measured after the first layout pass; it is zero until
     * then.
     */
    private int pageOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideToolbar();
        setContentView(R.layout.guide_activity);

        findViews();
        createPageViews();
        viewPager.setAdapter(new GuidePagerAdapter(pageViews));
        addDots();
        bindPageListener();

        viewPager.setPageTransformer(true, new DepthPageTransformer());
    }

    private void bindPageListener() {
        lightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The gap between the third and second dots' left edges gives the step per page.
                // Removing the listener after the first pass stops it being re-measured on every
                // layout.
                pageOffset = dotContainer.getChildAt(2).getLeft() - dotContainer.getChildAt(1).getLeft();
                lightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        viewPager.a(new ViewPager.e() {

            @Override
            public void a(int state) {
            }

            @Override
            public void a(int currentPage, float percent, int positionOffsetPixels) {
                // Position is the page index plus the scroll fraction times the step. For example,
                // step 60, page 1 and fraction 0.5 give a leftMargin of 90, halfway between the
                // second and third dots.
                float offset = pageOffset * (currentPage + percent);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int) offset;
                lightDots.setLayoutParams(params);
                // Only page index 2 shows the button; leaving it hides the button again.
                if (currentPage == 2) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (currentPage != 2 && nextButton.getVisibility() == View.VISIBLE) {
                    nextButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void b(int currentPage) {
                // Snaps the highlight exactly onto the dot of the given page.
                float offset = pageOffset * currentPage;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDots.getLayoutParams();
                params.leftMargin = (int) offset;
                lightDots.setLayoutParams(params);
                if (currentPage == 2) {
                    nextButton.setVisibility(View.VISIBLE);
                }
                if (currentPage != 2 && nextButton.getVisibility() == View.VISIBLE) {
                    nextButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addDots() {
        firstDot = new ImageView(this);
        firstDot.setImageResource(R.drawable.gray_dot);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // All three dots share these params. The visible spacing comes from the 40-pixel left
        // padding on the second and third dots, which is part of what pageOffset measures.
        params.setMargins(0, 0, 0, 0);
        dotContainer.addView(firstDot, params);

        secondDot = new ImageView(this);
        secondDot.setImageResource(R.drawable.gray_dot);
        secondDot.setPadding(40, 0, 0, 0);
        dotContainer.addView(secondDot, params);

        thirdDot = new ImageView(this);
        thirdDot.setImageResource(R.drawable.gray_dot);
        thirdDot.setPadding(40, 0, 0, 0);
        dotContainer.addView(thirdDot, params);

        bindDotClicks();
    }

    private void bindDotClicks() {
        firstDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a dot jumps the pager to the matching page.
                viewPager.setCurrentItem(0);
            }
        });
        secondDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        thirdDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
    }

    private void createPageViews() {
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(this);
        // Pages are inflated without a parent so the pager adapter can attach them itself.
        View firstView = inflater.inflate(R.layout.we_indicator_a, null);
        View secondView = inflater.inflate(R.layout.we_indicator_b, null);
        View thirdView = inflater.inflate(R.layout.we_indicator_c, null);

        pageViews.add(firstView);
        pageViews.add(secondView);
        pageViews.add(thirdView);
    }

    private void findViews() {
        viewPager = (ViewPager) findViewById(R.id.in_viewpager);
        dotContainer = (LinearLayout) findViewById(R.id.in_ll);
        lightDots = (ImageView) findViewById(R.id.iv_light_dots);
        nextButton = (Button) findViewById(R.id.bt_next);

        File dbFile = new File("data/data/com.altatra.ksmaster/databases/area.db");

        // The copy runs only when the database file is missing, so later launches skip it.
        if (!dbFile.exists()) {
            DatabaseCopier databaseCopier = new DatabaseCopier();
            databaseCopier.copyDatabase(this, "area.db");
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes the guide, so going back from MainActivity does not return here.
                finish();
            }
        });
    }

    /**
     * Records the MAC under "mac", then picks device_id in this order: telephony device id (read
     * only when READ_PHONE_STATE is granted), then MAC, then android_id. Any exception makes the
     * method return null.
     */
    public static String buildDeviceInfo(Context context) {
        try {
            JSONObject deviceInfo = new JSONObject();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                imei = telephonyManager.getDeviceId();
            }

            String mac = getMacAddress(context);
            // "mac" is stored before the variable is reused for device_id, so it always holds the
            // MAC lookup result.
            deviceInfo.put("mac", mac);
            if (!TextUtils.isEmpty(imei)) {
                mac = imei;
            }

            if (TextUtils.isEmpty(mac)) {
                mac = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }

            deviceInfo.put("device_id", mac);
            return deviceInfo.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getMacAddress(Context c) {
        if (null == c) {
            return "";
        } else {
            String resultMAC = "";
            // Below API 23 the MAC comes from WifiManager. From 23 the network interfaces are
            // tried first, with WifiManager used only when that result is empty.
            if (Build.VERSION.SDK_INT < 23) {
                resultMAC = getWifiMacAddress(c);
            } else {
                String wlanMac = getWlanMacAddress();
                boolean noWlanMac = TextUtils.isEmpty(wlanMac);
                resultMAC = noWlanMac ? "" : wlanMac;
                if (noWlanMac) {
                    resultMAC = getWifiMacAddress(c);
                }
            }

            return resultMAC;
        }
    }

    @TargetApi(9)
    private static String getWlanMacAddress() {
        try {
            Enumeration e = NetworkInterface.getNetworkInterfaces();

            while (e.hasMoreElements()) {
                NetworkInterface networkinterface = (NetworkInterface) e.nextElement();
                // Only the first interface named wlan0 or eth0 is examined. If it has no hardware
                // address, null is returned without checking the others.
                if ("wlan0".equals(networkinterface.getName()) || "eth0".equals(networkinterface.getName())) {
                    byte[] buf = networkinterface.getHardwareAddress();
                    if (buf != null && buf.length != 0) {
                        StringBuilder sb = new StringBuilder();
                        byte[] bytes = buf;
                        int length = buf.length;

                        for (int i = 0; i < length; ++i) {
                            byte b = bytes[i];
                            // Each byte becomes two uppercase hex digits and a colon; the trailing
                            // colon is then removed and the text lowercased. For example, bytes
                            // 0x0A and 0xFF give "0A:FF:", then "0a:ff".
                            sb.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                        }

                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }

                        return sb.toString().toLowerCase(Locale.getDefault());
                    }

                    return null;
                }
            }
        } catch (Throwable ignored) {
            // Any throwable ends the search, and the method returns null.
            ;
        }

        return null;
    }

    private static String getWifiMacAddress(Context c) {
        if (null == c) {
            return "";
        } else {
            try {
                WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
                // Returns an empty string when ACCESS_WIFI_STATE is not granted or any lookup
                // throws.
                if (hasPermission(c, "android.permission.ACCESS_WIFI_STATE")) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    return wifiInfo.getMacAddress();
                } else {
                    return "";
                }
            } catch (Throwable ex) {
                return "";
            }
        }
    }

    public static boolean hasPermission(Context context, String perm) {
        if (null == context) {
            return false;
        } else {
            // From API 23, Context.checkSelfPermission is called through reflection, and a
            // reflection failure counts as denied. Otherwise PackageManager is asked. In both
            // cases a nonzero result means the permission is missing.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    Class contextClass = Class.forName("android.content.Context");
                    Method method = contextClass.getMethod("checkSelfPermission", new Class[]{String.class});
                    int ret = ((Integer) method.invoke(context, new Object[]{perm})).intValue();
                    if (ret != 0) {
                        return false;
                    }
                } catch (Throwable ex) {
                    return false;
                }
            } else {
                PackageManager pm = context.getPackageManager();
                if (pm.checkPermission(perm, context.getPackageName()) != 0) {
                    return false;
                }
            }

            return true;
        }
    }
}
