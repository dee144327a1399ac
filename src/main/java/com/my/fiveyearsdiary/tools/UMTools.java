/*
 * Holds the event identifier strings for user actions, grouped by screen: settings, home, lock,
 * diary list and management, writing, history, login and registration, reminder, purchase and ads.
 * Each value equals its field's name, so an event can be recognised from its text alone. The
 * fields are public static but not final, so any code can reassign one, and every reader then sees
 * the new value.
 */
package com.my.fiveyearsdiary.tools;

public class UMTools {
    /**
     * Settings screen actions.
     */
    public static String setting_encrypt = "setting_encrypt";//加密码

    public static String setting_remind = "setting_remind";//定时提醒

    public static String setting_sound_status = "setting_sound_status";//声音状态
    public static String setting_change_password = "setting_change_password";//修改密码

    public static String setting_backup = "setting_backup";//云端备份
    public static String setting_purchase = "setting_purchase";//我的购买
    public static String setting_feedback = "setting_feedback";//吐槽反馈
    public static String setting_email_request = "setting_email_request";//邮件吐槽
    public static String setting_logout = "setting_logout";//退出登录
    public static String setting_app_store = "setting_app_store";//应用市场评分
    public static String setting_aboutus = "setting_aboutus";//关于我们
    public static String setting_login = "setting_login";//点击去登录


    /**
     * Actions on the home screen's entry points.
     */
    public static String home_diary_list = "home_diary_list";//主页日记列表
    public static String home_setting = "home_setting";//主页设置
    public static String home_write = "home_write";//主页写日记
    public static String home_manager = "home_manager";//主页日记管理、日记本

    /**
     * Actions that turn the diary lock on or off.
     */
    public static String add_lock = "add_lock";//加锁
    public static String relieve_lock = "relieve_lock";//解锁

    /**
     * Diary list and management actions; the backup and restore events fire after entries are
     * selected.
     */
    public static String diary_list_search = "diary_list_search";//查询日记
    public static String diary_list_select = "diary_list_select";//选择日记
    public static String diary_manager_backup = "diary_manager_backup";//选择日记点击备份
    public static String diary_manager_cover = "diary_manager_cover";//选择日记点击恢复
    public static String diary_list_mode = "diary_list_mode";//切换日记页面模式

    /**
     * Actions on the diary writing screen.
     */
    public static String write_diary_wether = "write_diary_wether";//添加天气
    public static String write_diary_emotion = "write_diary_emotion";//添加情绪
    public static String write_diary_history = "write_diary_history";//查看历史日记
    public static String write_diary_erase = "write_diary_erase";//清除
    public static String write_diary_finish = "write_diary_finish";//完成日记

    /**
     * Opening the list of past diaries.
     */
    public static String diary_history_list = "diary_history_list";//历史日记

    /**
     * Login and registration screens, followed by the reminder, purchase and ad events.
     */
    public static String login_account = "login_account";//登录界面输入账号
    public static String login_forget_password = "login_forget_password";//登录界面忘记密码
    public static String login_agreenment = "login_agreenment";//登录界面用户协议与隐私
    public static String login_register = "login_register";//直接注册
    public static String register_account = "register_account";//注册界面输入账号
    public static String register_agreenment = "register_agreenment";//注册界面阅读协议
    public static String register_login = "register_login";//已有账号去登录
    public static String remind_time = "remind_time";//设置定时提醒时间
    public static String purchase_buy_vip = "purchase_buy_vip";//购买会员
    public static String ad_video_banner = "ad_video_banner";//广告：视频横幅
}
