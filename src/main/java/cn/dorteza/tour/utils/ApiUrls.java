/*
 * Holds the server endpoint URLs and app identifiers as static strings.
 */
package cn.dorteza.tour.utils;

public final class ApiUrls {

    public static String baseUrl = "https://api.tourapp.example";
    /**
     * Each endpoint is concatenated from baseUrl once, when the class is initialized, so
     * reassigning the non-final baseUrl later leaves these constants unchanged.
     */
    public static final String addDeviceUsageUrl = baseUrl + "/mobile/addDeviceUsage.ydd";
    public static final String addFeedbackUrl = baseUrl + "/mobile/addFeedback.ydd";
    public static final String loginUrl = baseUrl + "/mobile/login.ydd";
    public static final String registerCheckUrl = baseUrl + "/mobile/registerCheck.ydd";
    public static final String registerUrl = baseUrl + "/mobile/register.ydd";
    public static final String modifyPasswordUrl = baseUrl + "/mobile/modifyPassword.ydd";
    public static final String forgetPasswordUrl = baseUrl + "/mobile/forgetPassword.ydd";
    public static final String getSimpleUserUrl = baseUrl + "/mobile/getSimpleUser.ydd";

    public static String payNotifyUrl = "http://www.tourapp.example/sale/ali/appPayNotify.ydd";

    public static String appId = "YOUR_APP_ID";

}
