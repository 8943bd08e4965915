/*
 * Holds process-wide settings as static members of an abstract class that is never created. The
 * mutable fields keep session state: user id, password, login and auto-login flags, account,
 * version, alarm and pending intent, push count and tags. Any class can read or change them, and
 * nothing here guards that access. The final strings are request command names and user-facing
 * messages. UserController compares a packet's requestid against the command names, and
 * BasicController writes the error messages into failed packets. These values live as long as the
 * class stays loaded.
 */
package com.zalrelia.justinmind.common;

import android.app.AlarmManager;
import android.app.PendingIntent;

import com.zalrelia.justinmind.protocols.user.Account;
import com.zalrelia.justinmind.protocols.version.model.Version;

/**
 * Being abstract with only static members, it serves as a shared holder of values rather than
 * something to instantiate. The static initializers create one Account and one Version when the
 * class first loads.
 */
public abstract class  BaseConfig {
	/**
	 * 用户Id
	 */
	public static String userId = "";
	
	/**
	 * 用户密码
	 */
	public static String password;
	
	/**
	 * 手机唯一码
	 */
	public static String udid ="";
	
	/**
	 * 手机类型
	 */
	public static String ostype ="0";
	
	/**
	 * 用户是否登录
	 */
	public static boolean isLogin = false;
	
	/**
	 * 用户自动登录
	 */
	public static boolean autologin = false;
	
	/**
	 * 手机屏幕密度
	 */
	public static float density;
	
	/**
	 * 用户账户信息
	 */
	public static Account account =new Account();
	
	/**
	 * 系统版本信息
	 */
	public static Version version =new Version();
	
	/**
	 * 服务号码
	 */
	public static String serviceCellphone;
	/**
	 * 定时器
	 */
	public static AlarmManager alarmManager =null;
	
	/**
	 * pendingIntent
	 */
	public static PendingIntent pendingIntent =null;
	/**
	 * 用户的手机号码
	 */
	public static String cellPhone;
	/**
	 * 推送总数
	 */
	public static int pushTotal =0;
	
	/**
	 * 标签
	 */
	public static String tags;
	/**
	 * 服务名称
	 */
	public static String serviceName;
	
	/**
	 * VIP等级
	 */
	public static String vip ="";
	
	// -----------------------------------------------------------------------------------------------------------------------------------------------
	public final static int start = 420;
	
	/**
	 * Paired with start. Both are static final int with constant initializers, so the compiler
	 * inlines them into every class that reads them, and changing either value means recompiling
	 * those readers.
	 */
	public final static int end = 1260;
	
	/**
	 * 分享URL
	 */
	public final static String shareUrl = "http://download.example/download.html";
	
	/**
	 * A compile-time constant like shareUrl, inlined wherever it is read.
	 */
	public final static String serviceUrl = "http://phone.example/steelphone";
	
	// -----------------------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * 购买信息搜索
	 */
	public final static String COMMAND_BUYSEARCH = "buySearch";
	
	/**
	 * 供应信息搜索
	 */
	public final static String COMMAND_SUPPLYSEARCH = "supplySearch";
	/**
	 * 用户版本信息更新
	 */
	public final static String COMMAND_VERSION = "version";
	
	/**
	 * 用户注册
	 */
	public final static String COMMAND_REGISTERREQUEST = "register";
	
	/**
	 * 用户修改密码
	 */
	public final static String COMMAND_MODIFYPASSWORDREQUEST = "modifyPassword";

	/**
	 * 查询所有品种
	 */
	public final static String COMMAND_ALLBREED = "allBreed";
	
	/**
	 * 添加求购
	 */
	public final static String COMMAND_ADDBUY = "addBuy";
	
	/**
	 * 添加供应请求指令
	 */
	public final static String COMMAND_ADDSUPPLYREQUEST = "addSupply";
	
	/**
	 * 用户信息认证
	 */
	public final static String COMMAND_VERIFICATIONREQUEST = "verification";

	/**
	 * 查询品种
	 */
	public final static String COMMAND_QUERYBREED = "queryBreed";
	
	/**
	 * 按品种查询城市
	 */
	public final static String COMMAND_QUERYCITYBYBREEDID = "queryCityByBreedId";
	
	/**
	 * 市场数据查询
	 */
	public final static String COMMAND_QUERYMARKET = "marketData";
	
	/**
	 * 查询所有城市
	 */
	public final static String COMMAND_ALLCITIES = "allCities";
	
	/**
	 * 编辑名片
	 */
	public final static String COMMAND_EDITCARD = "editCard";
	
	/**
	 * 查询所有品牌
	 */
	public static final String COMMAND_GANGKOUBRAND = "allBrand";
	/**
	 * 查询所有港口
	 */
	public static final String COMMAND_GANGKOUS = "allGangkou";
	/**
	 * 查询港口牌号
	 */
	public static final String COMMAND_GANGKOUXH = "queryGkxh";
	/**
	 * 查看港口钢材牌号详细价格
	 */
	public static final String COMMAND_GKXQDETAIL = "gkxhDetail";

	
	/**
	 * 用户登录
	 */
	public final static String COMMAND_LOGINREQUEST = "login";
	
	/**
	 * 查询所有供应信息
	 */
	public final static String COMMAND_ALLSUPPLY = "allSupply";
	
	/**
	 * 查询资讯栏目
	 */
	public final static String COMMAND_NEWSCATEGORYREQUEST = "queryChannel";
	
	/**
	 * 资讯信息搜索
	 */
	public final static String COMMAND_NEWSSEARCHREQUEST = "newsSearch";
	
	
	/**
	 * 行情品种列表
	 */
	public final static String COMMAND_PRICEBREED = "priceNewsBreed";
	
	/**
	 * 行情分类列表(query)
	 */
	public final static String COMMAND_PRICECHANNELREQUEST = "priceNewsChannel";
	
	/**
	 * 按栏目查询资讯
	 */
	public final static String COMMAND_NEWSREQUEST = "queryNewsByChannelId";
	
	/**
	 * 行情信息搜索
	 */
	public final static String COMMAND_PRICESEARCHREQUEST = "priceSearch";

	/**
	 * 查询供应信息
	 */
	public final static String COMMAND_QUERYSUPPLYBYUSERID = "querySupplyByUserId";
	
	/**
	 * 获取更多信息
	 */
	public final static String COMMAND_MOREREQUEST = "more";
	
	/**
	 * 报价信息查询
	 */
	public final static String COMMAND_QUERYPRICE = "queryPrice";
	/**
	 * 市场报价查询
	 */
	public static final String COMMAND_MARKETPRICE = "marketPrice";

	
	/*
	 * IM功能所用调用的所有请求类
	 */
	/**
	 * 发送好友验证请求
	 */
	public static final String COMMAND_SENDFORFRIEND = "sendForFrined";
	/**
	 * 删除好友
	 */
	public static final String COMMAND_DELETEFRIEND = "deleteFriend";
	/**
	 * 加好友
	 */
	public static final String COMMAND_ADDFRIEND = "addFriend";
	/**
	 * 查询我的好友
	 */
	public static final String COMMAND_MYFRIENDS = "myFriend";
	/**
	 * 查询我的粉丝
	 */
	public static final String COMMAND_MYFANS = "myFans";
	/**
	 * 查询历史消息
	 */
	public static final String COMMAND_HISTORYMESSAGE = "historyMessage";
	/*
	 * IM编辑所有调用的所有请求类
	 */
	/**
	 * 删除消息
	 */
	public static final String COMMAND_DELETEMESSAGE="deleteMessage";
	/**
	 * 查询百科
	 */
	public static final String COMMAND_QUERYBAIKE = "queryBaike";
	/**
	 * 查询我的名片
	 */
	public static final String COMMAND_MYCARD = "myCard";
	
	/**
	 *未读消息
	 */
	public static final String COMMAND_UNREADMESSAGE = "unreadMessage";
	/**
	 *查询我的消息
	 */
	public static final String COMMAND_MYMESSAGE = "historyMessage";


	// =========================================== 消息 =====================================================

	/**
	 * 网络链接失败
	 */
	public final static String action_error_network = "网络连接失败，请检查设备的网络设置。";
	
	/**
	 * 解析数据异常
	 */
	public final static String action_error_null = "请求数据异常，如有疑问请拨打客服电话：400-000-0000";
	
	/**
	 * 软件未知异常
	 */
	public final static String action_error_other = "软件出现未知异常，如有疑问请拨打客服电话：400-000-0000";
	
	/**
	 * 没有符合筛选条件的相关内容。
	 */
	public final static String screen_prompt_filter = "没有符合筛选条件的相关内容。";
	
	/**
	 * 筛选条件不完整，请继续选择。
	 */
	public final static String screen_prompt_select = "筛选条件不完整，请继续选择。";
	
	/**
	 * 提示\r已到尾页。
	 */
	public final static String information_prompt_select_last = "提示\r已到尾页。";

	/**
	 * 提示\r已到首页。
	 */
	public final static String information_prompt_select_first= "提示\r已到首页。";

	/**
	 * 您未有订阅信息。
	 */
	public final static String subscribe_prompt_select_null= "您未有订阅信息。";


	/**
	 * The five labels are separated by a comma and a space, so splitting on the comma alone leaves
	 * a leading space on each label after the first.
	 */
	public final static String DELALLTAGS = "文化用纸, 包装用纸, 生活用纸, 废纸, 纸浆";// 删除所有标签.
}
