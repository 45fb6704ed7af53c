/*
 * Gathers stateless static helpers that turn server codes into labels, icons and screen classes,
 * format dates and HTML, decode images and sort payment price lists. The int product-type switches
 * share one code table. A new type must therefore be added to each of getTypeName, getTypeIcon,
 * getTargetActivityClass and getDetailClass to behave consistently, and the String overloads do
 * the same for search module keys. Unknown codes fall back to an empty string, a default icon,
 * null or a default screen, depending on the method. onPaySuccess reads the shared
 * AppConstants.pageIndex to choose where to go after payment.
 */
package com.altatra.ksmaster.ui.main.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.altatra.ksmaster.R;
import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.ResultStatusActivity;
import com.altatra.ksmaster.ui.main.home.CatechismActivity;
import com.altatra.ksmaster.ui.main.home.FastQAModeActivity;
import com.altatra.ksmaster.ui.main.home.MasterDetailsActivity;
import com.altatra.ksmaster.ui.main.home.OnlineTutoringClassActivity;
import com.altatra.ksmaster.ui.main.home.QAModeActivity;
import com.altatra.ksmaster.ui.main.home.ReleaseOrderActivity;
import com.altatra.ksmaster.ui.main.home.RewardForHelpActivity;
import com.altatra.ksmaster.ui.main.home.TextBookListActivity;
import com.altatra.ksmaster.ui.main.home.VIPActivity;
import com.altatra.ksmaster.ui.main.master.ColligateActivity;
import com.altatra.ksmaster.ui.main.master.CooperationListActivity;
import com.altatra.ksmaster.ui.main.master.SoftwarSalesActivity;
import com.altatra.ksmaster.ui.main.master.SoftwarSalesDetailsActivity;
import com.altatra.ksmaster.ui.main.member.MyRechargeActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderCodeDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderHeartDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderOnlineDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderProjectDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderQuestionDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderRechargeDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderRewardDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderSoftDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderTextBookDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderVIPDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderVideoAlbumDetailActivity;
import com.altatra.ksmaster.ui.main.member.order.MyOrderVideoDetailActivity;
import com.altatra.ksmaster.ui.main.video.VideoListActivity;
import com.altatra.ksmaster.ui.main.video.VideoPlayerActivity;
import com.altatra.ksmaster.ui.main.video.VideoSearchListActivity;
import com.altatra.ksmaster.util.entity.PaymentPriceInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers: date and label formatting, HTML wrapping, captcha decoding and the screens that
 * belong to a product type.
 * <p>
 * Product types (orders, sub-orders, wallet records, question kinds): 1 入门提问, 2 快速提问,
 * 3 悬赏, 4 达人问答, 5 项目, 6 VIP, 7 线上辅导班, 8 悬赏追加, 9 项目追加, 10 心意, 11 视频,
 * 12 源码, 13 专辑, 14 充值, 16 软件, 17 教材, 20 提现. Search results are keyed by module:
 * videoInfo, daren, mutualQuestion, soft, bbs.
 */
public class CommonUtils {

    /**
     * A new SimpleDateFormat per call avoids sharing one, since that class is not thread-safe.
     * Locale.CHINA fixes month and weekday names, and the device's default time zone applies. An
     * invalid pattern throws IllegalArgumentException.
     */
    public static String formatDateTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * The hour and minute of a time, as "HH:mm".
     */
    public static String formatTime(long millis) {
        // Example: a time of five past nine in the evening, local time, gives "21:05".
        return formatDateTime("HH:mm", millis);
    }

    public static long getCurrentTime() {
        // Wall-clock time, so it can jump backwards or forwards if the device clock is changed.
        return System.currentTimeMillis();
    }

    /**
     * The status of an order or sub-order: 1 待支付, 2 交易成功, 3 部分支付, 4 退款中, 5 已退款.
     */
    public static String getOrderStatusTitle(int status) {
        // Status 0 or any code above 5 returns an empty string, so the caller shows a blank label.
        switch (status) {
            case 1:
                return "待支付";
            case 2:
                return "交易成功";
            case 3:
                return "部分支付";
            case 4:
                return "退款中";
            case 5:
                return "已退款";
            default:
                return "";
        }
    }

    /**
     * The status of a posted reward or project: 1 审核中, 2 进行中, 3 已结束.
     */
    public static String getStatusText(int status) {
        // Any code outside 1-3 returns an empty string.
        switch (status) {
            case 1:
                return "审核中";
            case 2:
                return "进行中";
            case 3:
                return "已结束";
            default:
                return "";
        }
    }

    /**
     * Covers the product types of the class table; 15, 18, 19 and any other value return an empty
     * string. Types 3 and 5 are labelled 悬赏求助 and 项目接单 here, longer than their table names.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "入门提问";
            case 2:
                return "快速提问";
            case 3:
                return "悬赏求助";
            case 4:
                return "达人问答";
            case 5:
                return "项目接单";
            case 6:
                return "VIP会员";
            case 7:
                return "线上辅导班";
            case 8:
                return "悬赏追加";
            case 9:
                return "项目追加";
            case 10:
                return "心意";
            case 11:
                return "视频";
            case 12:
                return "源码";
            case 13:
                return "专辑";
            case 14:
                return "充值";
            case 16:
                return "软件";
            case 17:
                return "教材";
            case 20:
                return "提现";
            default:
                return "";
        }
    }

    /**
     * The name of a search result module.
     */
    public static String getTypeName(String key) {
        // Unlike the int overload, an unknown key is returned unchanged, so a new module still
        // gets a label. A null key throws NullPointerException, as any switch on a String does.
        switch (key) {
            case "videoInfo":
                return "视频";
            case "daren":
                return "达人";
            case "mutualQuestion":
                return "合作";
            case "soft":
                return "软件";
            case "bbs":
                return "帖子";
            default:
                return key;
        }
    }

    /**
     * Related types share an icon: 3 and its top-up 8 both use xuanshang, and 14 and 20 share the
     * wallet icon. Unknown types get the generic order icon.
     */
    public static int getTypeIcon(int type) {
        switch (type) {
            case 1:
            case 2:
            case 4:
                return R.drawable.wodetiwen;
            case 3:
            case 8:
                return R.drawable.xuanshang;
            case 5:
            case 9:
                return R.drawable.common_type_project;
            case 6:
                return R.drawable.vip_on;
            case 7:
                return R.drawable.xianshangban_on;
            case 10:
                return R.drawable.common_type_heart;
            case 11:
            case 12:
            case 13:
                return R.drawable.common_type_video;
            case 14:
            case 20:
                return R.drawable.qianbao;
            case 16:
                return R.drawable.common_type_soft;
            case 17:
                return R.drawable.common_type_textbook;
            default:
                return R.drawable.my_order_icon;
        }
    }

    /**
     * The icon of a search result module.
     */
    public static int getTypeIcon(String key) {
        // mutualQuestion and bbs have no case of their own and take the project icon, as any
        // unknown key does.
        switch (key) {
            case "videoInfo":
                return R.drawable.common_type_video;
            case "daren":
                return R.drawable.main_message_center_master;
            case "soft":
                return R.drawable.common_type_soft;
            default:
                return R.drawable.common_type_project;
        }
    }

    /**
     * The screen that shows the product of a type, for the "go to" buttons of the order details;
     * 1000 is the recharge screen.
     */
    public static Class<?> getTargetActivityClass(int type) {
        // Returns null for 20 (提现) and every unlisted type, so callers must check before building
        // an Intent. Type 12 (源码) opens the same video player screen as 11.
        switch (type) {
            case 1:
                return QAModeActivity.class;
            case 2:
                return FastQAModeActivity.class;
            case 4:
                return CatechismActivity.class;
            case 3:
            case 8:
                return RewardForHelpActivity.class;
            case 5:
            case 9:
                return ReleaseOrderActivity.class;
            case 6:
                return VIPActivity.class;
            case 7:
                return OnlineTutoringClassActivity.class;
            case 10:
                return MasterDetailsActivity.class;
            case 11:
            case 12:
                return VideoPlayerActivity.class;
            case 13:
                return VideoListActivity.class;
            case 16:
                return SoftwarSalesDetailsActivity.class;
            case 17:
                return TextBookListActivity.class;
            case 14:
            case 1000:
                return MyRechargeActivity.class;
            default:
                return null;
        }
    }

    /**
     * The order detail screen of a sub-order type, or null when the type has none.
     */
    public static Class<?> getDetailClass(int type) {
        // Types 1, 2 and 4 share the question detail screen, while 20 has no case and yields null.
        switch (type) {
            case 1:
            case 2:
            case 4:
                return MyOrderQuestionDetailActivity.class;
            case 3:
            case 8:
                return MyOrderRewardDetailActivity.class;
            case 5:
            case 9:
                return MyOrderProjectDetailActivity.class;
            case 6:
                return MyOrderVIPDetailActivity.class;
            case 7:
                return MyOrderOnlineDetailActivity.class;
            case 10:
                return MyOrderHeartDetailActivity.class;
            case 11:
                return MyOrderVideoDetailActivity.class;
            case 12:
                return MyOrderCodeDetailActivity.class;
            case 13:
                return MyOrderVideoAlbumDetailActivity.class;
            case 14:
                return MyOrderRechargeDetailActivity.class;
            case 16:
                return MyOrderSoftDetailActivity.class;
            case 17:
                return MyOrderTextBookDetailActivity.class;
            default:
                return null;
        }
    }

    /**
     * The list screen of a search result module; it reads the keyword from AppConstants.searchKeyword.
     */
    public static Class<?> getTargetActivity(String key) {
        // videoInfo and any unknown key go to the video search list; a null key throws
        // NullPointerException.
        switch (key) {
            case "daren":
                return CatechismActivity.class;
            case "mutualQuestion":
                return CooperationListActivity.class;
            case "soft":
                return SoftwarSalesActivity.class;
            case "bbs":
                return ColligateActivity.class;
            default:
                return VideoSearchListActivity.class;
        }
    }

    /**
     * Contact kinds: 1 图文咨询, 2 电话咨询, 3 远程协助, 4 收徒.
     */
    public static String getContactCategoryName(int category) {
        switch (category) {
            case 1:
                return "图文咨询";
            case 2:
                return "电话咨询";
            case 3:
                return "远程协助";
            case 4:
                return "收徒";
            default:
                return "";
        }
    }

    /**
     * Trimming lets input like " 2 " map to 电话咨询. A null string fails at trim and a non-numeric
     * one at parseInt, and both land in the RuntimeException catch, giving an empty string.
     */
    public static String getContactCategoryName(String category) {
        try {
            return getContactCategoryName(Integer.parseInt(category.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Class grades 1-3 as 初级, 中级, 高级; any other value is shown as it is.
     */
    public static String getGradeText(String grade) {
        // String.valueOf turns null into "null", so the switch never throws; the default branch
        // then maps null back to an empty string.
        switch (String.valueOf(grade)) {
            case "1":
                return "初级";
            case "2":
                return "中级";
            case "3":
                return "高级";
            default:
                return grade == null ? "" : grade;
        }
    }

    /**
     * An assessment star value as its rating: 5 好评, 3 中评, 1 差评.
     */
    public static String formatStar(int star) {
        // Ranges, not exact values: 4 and above is 好评, 2-3 is 中评, 1 is 差评, and 0 or negative is
        // empty. Example: 3 fails star >= 4 but passes star >= 2, giving 中评.
        return star >= 4 ? "好评" : star >= 2 ? "中评" : star >= 1 ? "差评" : "";
    }

    /**
     * An HTML page for WebView.loadDataWithBaseURL: the title as a heading when not blank, then
     * the body, with images fitted to the screen width.
     */
    public static String getHtmlContent(String title, String body) {
        // The viewport tag and the max-width rule keep wide images inside the screen, and
        // break-word wraps long unbroken text. A null or empty title adds no heading; a null body
        // leaves the page body empty.
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + (title == null || title.isEmpty() ? "" : "<h3>" + title + "</h3>")
                + (body == null ? "" : body) + "</body></html>";
    }

    /**
     * Decodes a Base64 image, as the captcha replies send it; null when it is not an image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Malformed Base64 makes decode throw IllegalArgumentException. Bytes that decode but are
        // not an image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension. A name like
        // photo.JPG yields jpg, so the lookup ignores case.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }

    /**
     * Sorts the list in place by the named field, ascending unless order contains "desc".
     */
    public static void sortList(List<PaymentPriceInfo> list, String field, String order) {
        // A null list returns at once; an empty list passes through the sort unchanged.
        if (list == null) {
            return;
        }
        // Example: order "DESC" lowercases to desc, so sign is -1 and every comparison below is
        // reversed; null or "asc" keeps sign 1.
        final int sign = order != null && order.toLowerCase(Locale.ROOT).contains("desc") ? -1 : 1;
        try {
            // The getter name comes from the field, so "price" looks up getPrice. A null or empty
            // field throws an unchecked exception before the lookup; an unknown name reaches the
            // NoSuchMethodException branch.
            final Method getter = PaymentPriceInfo.class.getMethod("get" + field.substring(0, 1).toUpperCase(Locale.ROOT) + field.substring(1));
            Collections.sort(list, new Comparator<PaymentPriceInfo>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(PaymentPriceInfo a, PaymentPriceInfo b) {
                    try {
                        // The getter's value must be Comparable, or the compareTo call fails with
                        // ClassCastException. invoke boxes primitive returns, so int or double
                        // getters work too.
                        Comparable<Object> valueA = (Comparable<Object>) getter.invoke(a);
                        Object valueB = getter.invoke(b);
                        if (valueA == null || valueB == null) {
                            // When ascending, nulls sort before non-null values: a null against a
                            // value gives 0 - 1 = -1, and two nulls give 0. With sign -1 they move
                            // to the end instead.
                            return sign * ((valueA == null ? 0 : 1) - (valueB == null ? 0 : 1));
                        }
                        return sign * valueA.compareTo(valueB);
                    } catch (ReflectiveOperationException e) {
                        // Reflection failures inside the comparator come out of Collections.sort
                        // as IllegalArgumentException.
                        throw new IllegalArgumentException(e);
                    }
                }
            });
        } catch (NoSuchMethodException e) {
            // The message names the requested field, so a misspelt sort key is visible in the
            // stack trace.
            throw new IllegalArgumentException("no field " + field, e);
        }
    }

    /**
     * After a paid order: the result screen when the purchase came from it (pageIndex 1), else
     * the main screen; the pay screen closes.
     */
    public static void onPaySuccess(Activity activity) {
        // Only pageIndex 1 picks ResultStatusActivity; any other value goes to the main screen.
        Intent intent = new Intent(activity, AppConstants.pageIndex == 1 ? ResultStatusActivity.class : MainActivity.class);
        activity.startActivity(intent);
        // Finishing after startActivity takes the pay screen off the back stack, so Back does not
        // return to it.
        activity.finish();
    }
}
