/*
 * Builds, on every call, a fresh three-level tree of Chinese administrative areas held in nested
 * lists: top-level Cities entries carry SubCity lists, and a SubCity may carry a City list. Each
 * level's code is its parent's code plus two digits, as in 06 for 辽宁, 0602 for 大连市 and 060202 for
 * 普兰店市. Every list here with more than one entry starts with a 全部 item whose code is the parent's
 * own code, so picking it at any level gives back the parent's code. The one static method reuses
 * two local references, subCities and currCities, pointing each at a new ArrayList before filling
 * a group and passing it to the parent's constructor. Nothing is kept between calls; the result
 * holds 37 top-level entries, the last five with no sub-level list.
 */
package com.zalrelia.justinmind.util;

import com.zalrelia.justinmind.protocols.supply.model.Cities;
import com.zalrelia.justinmind.protocols.supply.model.City;
import com.zalrelia.justinmind.protocols.supply.model.SubCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and no state, so the class is only a holder for the static getCities method;
 * nothing here needs an instance or any setup call first.
 */
public class AllCities {
	
	/**
	 * Builds the whole tree with straight-line adds in a fixed order, with no loops, lookups or
	 * input, so the same call always yields the same structure. Each call allocates every list and
	 * entry anew, so two calls return distinct lists, and changing one returned list leaves later
	 * results as built here. Position matters to callers: with the leading entry at index 0 and
	 * provinces added in code order 01 to 36, firstCities.get(n) holds the entry coded as n in two
	 * digits. For example, index 6 is "06" 辽宁.
	 */
	public static List<Cities> getCities() {
		
		// The returned list is a plain mutable ArrayList filled in insertion order, and the order
		// of the add calls below is the order callers see.
		List<Cities> firstCities = new ArrayList<>();		
		// Reassigned to a new ArrayList before each province's group is filled. Reusing one list
		// object would hand the same list to two Cities constructors, so the reset before each
		// group keeps provinces apart.
		List<SubCity> subCities;
		// Reassigned to a new ArrayList before each third-level group, for the same reason as
		// subCities: each SubCity built with a City list must get its own list object.
		List<City> currCities;
		
		// This leading entry has an empty code instead of a two-digit one and gets no sub-level
		// list. Because it takes index 0, each province's index equals its numeric code, which the
		// index rule on getCities depends on.
		firstCities.add(new Cities("", "全部"));
		
		// Beijing's group starts here with a fresh list, so nothing added for it can end up in a
		// later province's list.
		subCities = new ArrayList<>();			
		currCities = new ArrayList<>();	
		
		// Beijing's list holds just this one entry, with no 全部 item before it and no City list, so
		// 0101 sits at index 0, not index 1 as second-level entries do in multi-entry provinces.
		subCities.add(new SubCity("0101", "北京市"));
			
		// The three-argument constructor attaches the SubCity list to the province, which makes
		// Beijing the entry at index 1.
		firstCities.add(new Cities("01", "北京", subCities));
		
		
		// Tianjin follows the same single-entry pattern as Beijing: one SubCity 0201 at index 0,
		// with no 全部 item and no third level.
		subCities = new ArrayList<>();			
		
		subCities.add(new SubCity("0201", "天津市"));	
			
		firstCities.add(new Cities("02", "天津", subCities));
			
		
		// Hebei's list is new, so the Tianjin list passed on the line above keeps its single
		// entry.
		subCities = new ArrayList<>();	
		
		// From this province on, a list with several entries begins with a 全部 item whose code
		// equals the province's code. With it at index 0 and codes running 0301 to 0311 without
		// gaps, SubCity 03NN sits at index NN: 0306 保定市 is at index 6 in this 12-entry list.
		subCities.add(new SubCity("03", "全部"));
		subCities.add(new SubCity("0301", "石家庄市"));
		subCities.add(new SubCity("0302", "唐山市"));
		subCities.add(new SubCity("0303", "秦皇岛市"));
		subCities.add(new SubCity("0304", "邯郸市"));
		subCities.add(new SubCity("0305", "邢台市"));
		subCities.add(new SubCity("0306", "保定市"));
		subCities.add(new SubCity("0307", "张家口市"));
		subCities.add(new SubCity("0308", "承德市"));
		subCities.add(new SubCity("0309", "沧州市"));
		subCities.add(new SubCity("0310", "廊坊市"));
		subCities.add(new SubCity("0311", "衡水市"));	
			
		// Hebei's list is complete at this point. The reassignment at the start of the next group
		// is what stops Shanxi's adds from going into this list.
		firstCities.add(new Cities("03", "河北", subCities));
			
		
		
		subCities = new ArrayList<>();	
			
		// Shanxi's 全部 item carries code "04", the province code, and the list runs 0401 to 0411,
		// so it has 12 entries, like Hebei, and none of them gets a City list.
		subCities.add(new SubCity("04", "全部"));
		subCities.add(new SubCity("0401", "太原市"));
		subCities.add(new SubCity("0402", "大同市"));
		subCities.add(new SubCity("0403", "阳泉市"));
		subCities.add(new SubCity("0404", "长治市"));
		subCities.add(new SubCity("0405", "晋城市"));
		subCities.add(new SubCity("0406", "朔州市"));
		subCities.add(new SubCity("0407", "晋中市"));
		subCities.add(new SubCity("0408", "运城市"));
		subCities.add(new SubCity("0409", "忻州市"));
		subCities.add(new SubCity("0410", "临汾市"));
		subCities.add(new SubCity("0411", "吕梁市"));	
			
		firstCities.add(new Cities("04", "山西", subCities));
			
		
		
		subCities = new ArrayList<>();	
			
		// Inner Mongolia has 13 second-level entries, 全部 plus 0501 to 0512, all built with the
		// two-argument SubCity constructor, so none of them has a third level.
		subCities.add(new SubCity("05", "全部"));
		subCities.add(new SubCity("0501", "呼和浩特市"));
		subCities.add(new SubCity("0502", "包头市"));
		subCities.add(new SubCity("0503", "乌海市"));
		subCities.add(new SubCity("0504", "赤峰市"));
		subCities.add(new SubCity("0505", "通辽市"));
		subCities.add(new SubCity("0506", "鄂尔多斯市"));
		subCities.add(new SubCity("0507", "呼伦贝尔市"));
		subCities.add(new SubCity("0508", "巴彦淖尔市"));
		subCities.add(new SubCity("0509", "乌兰察布市"));
		subCities.add(new SubCity("0510", "兴安盟"));
		subCities.add(new SubCity("0511", "锡林郭勒盟"));
		subCities.add(new SubCity("0512", "阿拉善盟"));	
			
		firstCities.add(new Cities("05", "内蒙古", subCities));
			
		
		
		subCities = new ArrayList<>();	
			 
		// Liaoning is the first province with a third level. Each City group is put in a new
		// currCities list and passed to the three-argument SubCity constructor; the two-argument
		// form is used where there is no group.
		subCities.add(new SubCity("06", "全部"));
		// Shenyang's group has one City, and a single-entry City list has no 全部 item, so 060101 is
		// at index 0.
		currCities = new ArrayList<>();	
		currCities.add(new City("060101", "新民市"));
		subCities.add(new SubCity("0601", "沈阳市", currCities));
		
		// Dalian's group shows the multi-entry form: 全部 with the SubCity's own code "0602" at
		// index 0, then 060201 to 060203. A City coded 0602NN therefore sits at index NN, so
		// 060202 is at index 2 in this 4-entry list.
		currCities = new ArrayList<>();
		currCities.add(new City("0602", "全部"));
		currCities.add(new City("060201", "瓦房店市"));
		currCities.add(new City("060202", "普兰店市"));
		currCities.add(new City("060203", "庄河市"));
		subCities.add(new SubCity("0602", "大连市", currCities));

		
		// A new list is needed here too: adding 鞍山市's City to the Dalian list already passed on
		// would leave 鞍山市 without a list of its own.
		currCities = new ArrayList<>();
		currCities.add(new City("060301", "海城市"));		
		subCities.add(new SubCity("0603", "鞍山市", currCities));
		
		// 抚顺市 and 本溪市 use the two-argument SubCity constructor, so no City list is passed for
		// them, unlike the neighbouring entries.
		subCities.add(new SubCity("0604", "抚顺市"));
		subCities.add(new SubCity("0605", "本溪市"));
		currCities = new ArrayList<>();	
		currCities.add(new City("0606", "全部"));
		currCities.add(new City("060601", "凤城市"));
		currCities.add(new City("060602", "东港市"));
		subCities.add(new SubCity("0606", "丹东市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("0607", "全部"));
		currCities.add(new City("060701", "凌海市"));
		currCities.add(new City("060702", "北宁市"));
		subCities.add(new SubCity("0607", "锦州市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("0608", "全部"));
		currCities.add(new City("060801", "大石桥市"));
		currCities.add(new City("060802", "盖州市"));
		subCities.add(new SubCity("0608", "营口市", currCities));
		
		subCities.add(new SubCity("0609", "阜新市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("061001", "灯塔市"));
		subCities.add(new SubCity("0610", "辽阳市", currCities));
		subCities.add(new SubCity("0611", "盘锦市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("0612", "全部"));
		currCities.add(new City("061201", "调兵山市"));
		currCities.add(new City("061202", "开原市"));
		subCities.add(new SubCity("0612", "铁岭市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("0613", "全部"));
		currCities.add(new City("061301", "北票市"));
		currCities.add(new City("061302", "凌源市"));
		subCities.add(new SubCity("0613", "朝阳市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("061401", "兴城市"));
		subCities.add(new SubCity("0614", "葫芦岛市", currCities));			
		
		// Liaoning ends with 15 second-level entries: 全部 plus 0601 to 0614 in order. Eight of them
		// carry City lists, and 0604, 0605, 0609 and 0611 do not.
		firstCities.add(new Cities("06", "辽宁", subCities));
			
		
		
		subCities = new ArrayList<>();	
			
		// Jilin's second-level list runs from 全部 to 0709, 10 entries. 0704 and 0707 have no City
		// list, and 0706 has a single-entry one.
		subCities.add(new SubCity("07", "全部"));
		currCities = new ArrayList<>();		
		currCities.add(new City("0701", "全部"));
		currCities.add(new City("070101", "德惠市"));
		currCities.add(new City("070102", "九台市"));
		currCities.add(new City("070103", "榆树市"));
		subCities.add(new SubCity("0701", "长春市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0702", "全部"));
		currCities.add(new City("070201", "磐石市"));
		currCities.add(new City("070202", "蛟河市"));
		currCities.add(new City("070203", "桦甸市"));
		currCities.add(new City("070204", "舒兰市"));
		subCities.add(new SubCity("0702", "吉林市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0703", "全部"));
		currCities.add(new City("070301", "双辽市"));
		currCities.add(new City("070302", "公主岭市"));
		subCities.add(new SubCity("0703", "四平市", currCities));
		
		subCities.add(new SubCity("0704", "辽源市"));	

		currCities = new ArrayList<>();		
		currCities.add(new City("0705", "全部"));
		currCities.add(new City("070501", "梅河口市"));
		currCities.add(new City("070502", "集安市"));
		subCities.add(new SubCity("0705", "通化市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("070601", "临江市"));
		subCities.add(new SubCity("0706", "白山市", currCities));
		
		subCities.add(new SubCity("0707", "松原市"));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0708", "全部"));
		currCities.add(new City("070801", "大安市"));
		currCities.add(new City("070802", "洮南市"));
		subCities.add(new SubCity("0708", "白城市", currCities));
			

		// 延边朝鲜族自治州 gets the largest City group in Jilin, 7 entries. The whole group is filled
		// before the SubCity is built on the add after it.
		currCities = new ArrayList<>();		
		currCities.add(new City("0709", "全部"));
		currCities.add(new City("070901", "延吉市"));
		currCities.add(new City("070902", "图们市"));		
		currCities.add(new City("070903", "敦化市"));	
		currCities.add(new City("070904", "珲春市"));	
		currCities.add(new City("070905", "龙井市"));	
		currCities.add(new City("070906", "龙市?"));	
		
		subCities.add(new SubCity("0709", "延边朝鲜族自治州", currCities));
		
		
		firstCities.add(new Cities("07", "吉林", subCities));

		
		subCities = new ArrayList<>();	
			
		// Heilongjiang's list has 14 entries, 全部 plus 0801 to 0813. Seven carry City lists with a
		// 全部 item, 0802 and 0807 carry single-entry lists, and 0804 to 0806, 0809 and 0813 carry
		// none.
		subCities.add(new SubCity("08", "全部"));
		currCities = new ArrayList<>();		
		currCities.add(new City("0801", "全部"));
		currCities.add(new City("080101", "双城市"));
		currCities.add(new City("080102", "尚志市"));	
		currCities.add(new City("080103", "五常市"));	
		currCities.add(new City("080104", "阿城市"));	
		subCities.add(new SubCity("0801", "哈尔滨市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("080201", "讷河市"));
		subCities.add(new SubCity("0802", "齐齐哈尔市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0803", "全部"));
		currCities.add(new City("080301", "虎林市"));
		currCities.add(new City("080302", "密山市?"));	
		subCities.add(new SubCity("0803", "鸡西市", currCities));
		
		subCities.add(new SubCity("0804", "鹤岗市"));
		subCities.add(new SubCity("0805", "双鸭山市"));
		subCities.add(new SubCity("0806", "大庆市"));

		currCities = new ArrayList<>();		
		currCities.add(new City("080701", "铁力市"));
		subCities.add(new SubCity("0807", "伊春市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0808", "全部"));
		currCities.add(new City("080801", "同江市"));
		currCities.add(new City("080802", "富锦市"));	
		subCities.add(new SubCity("0808", "佳木斯市", currCities));

		subCities.add(new SubCity("0809", "七台河市"));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0810", "全部"));
		currCities.add(new City("081001", "穆棱市"));
		currCities.add(new City("081002", "绥芬河市"));	
		currCities.add(new City("081003", "海林市"));	
		currCities.add(new City("081004", "宁安市"));	
		subCities.add(new SubCity("0810", "牡丹江市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0811", "全部"));
		currCities.add(new City("081101", "北安市"));
		currCities.add(new City("081102", "五大连池市"));	
		subCities.add(new SubCity("0811", "黑河市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("0812", "全部"));
		currCities.add(new City("081201", "安达市"));
		currCities.add(new City("081202", "肇东市"));	
		currCities.add(new City("081203", "海伦市"));	
		subCities.add(new SubCity("0812", "绥化市", currCities));
		
		subCities.add(new SubCity("0813", "大兴安岭地区"));
		
		firstCities.add(new Cities("08", "黑龙江", subCities));

		
		// Shanghai, like Beijing and Tianjin, gets a one-entry list, 0901, with no 全部 item. A
		// caller that skips index 0 as the 全部 item would skip the only real entry here.
		subCities = new ArrayList<>();			
		subCities.add(new SubCity("0901", "上海市"));
		firstCities.add(new Cities("09", "上海", subCities));
		
		
		subCities = new ArrayList<>();	
			
		// In Jiangsu, 1001 follows the 全部 item directly with no City list, while 1002 to 1006 and
		// 1009 to 1012 each carry a multi-entry group.
		subCities.add(new SubCity("10", "全部"));		
		subCities.add(new SubCity("1001", "南京市"));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1002", "全部"));
		currCities.add(new City("100201", "江阴市"));
		currCities.add(new City("100202", "宜兴市"));
		subCities.add(new SubCity("1002", "无锡市", currCities));

		currCities = new ArrayList<>();		
		currCities.add(new City("1003", "全部"));
		currCities.add(new City("100301", "邳州市"));
		currCities.add(new City("100302", "新沂市"));
		subCities.add(new SubCity("1003", "徐州市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1004", "全部"));
		currCities.add(new City("100401", "金坛市"));
		currCities.add(new City("100402", "溧阳市"));
		subCities.add(new SubCity("1004", "常州市", currCities));
		
		// 苏州市 has the largest group in Jiangsu, 6 entries: 全部 coded "1005" plus 100501 to 100505.
		currCities = new ArrayList<>();		
		currCities.add(new City("1005", "全部"));
		currCities.add(new City("100501", "张家港市"));
		currCities.add(new City("100502", "常熟市"));
		currCities.add(new City("100503", "太仓市"));	
		currCities.add(new City("100504", "昆山市"));	
		currCities.add(new City("100505", "吴江市"));	
		subCities.add(new SubCity("1005", "苏州市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1006", "全部"));
		currCities.add(new City("100601", "如皋市"));
		currCities.add(new City("100602", "海门市"));	
		currCities.add(new City("100603", "启东市"));	
		subCities.add(new SubCity("1006", "南通市", currCities));
		
		subCities.add(new SubCity("1007", "连云港市"));
		subCities.add(new SubCity("1008", "淮安市"));	

		currCities = new ArrayList<>();		
		currCities.add(new City("1009", "全部"));
		currCities.add(new City("100901", "大丰市"));
		currCities.add(new City("100902", "东台市\t?"));		
		subCities.add(new SubCity("1009", "盐城市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1010", "全部"));
		currCities.add(new City("101001", "江都市"));
		currCities.add(new City("101002", "仪征市"));	
		currCities.add(new City("101003", "高邮市"));	
		subCities.add(new SubCity("1010", "扬州市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1011", "全部"));
		currCities.add(new City("101101", "丹阳市"));
		currCities.add(new City("101102", "扬中市"));	
		currCities.add(new City("101103", "句容市"));	
		subCities.add(new SubCity("1011", "镇江市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1012", "全部"));
		currCities.add(new City("101201", "姜堰市"));
		currCities.add(new City("101202", "泰兴市"));	
		currCities.add(new City("101203", "靖江市"));	
		currCities.add(new City("101204", "兴化市"));	
		subCities.add(new SubCity("1012", "泰州市", currCities));
		
		subCities.add(new SubCity("1013", "宿迁市"));
		
		
		// Jiangsu is attached with 14 second-level entries. 1007, 1008 and 1013 have no third
		// level.
		firstCities.add(new Cities("10", "江苏", subCities));
		
		
		subCities = new ArrayList<>();	
			
		// Zhejiang's 12-entry list mixes all three shapes. 1105 and 1109 have no City list, 1108
		// and 1111 have one-entry lists without 全部, and the rest start with 全部.
		subCities.add(new SubCity("11", "全部"));
		currCities = new ArrayList<>();		
		currCities.add(new City("1101", "全部"));
		currCities.add(new City("110101", "建德市"));
		currCities.add(new City("110102", "富阳市"));	
		currCities.add(new City("110103", "临安市"));	
		subCities.add(new SubCity("1101", "杭州市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1102", "全部"));
		currCities.add(new City("110201", "余姚市"));
		currCities.add(new City("110202", "慈溪市"));	
		currCities.add(new City("110203", "奉化市"));	
		subCities.add(new SubCity("1102", "宁波市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1103", "全部"));
		currCities.add(new City("110301", "瑞安市"));
		currCities.add(new City("110302", "乐清市\t?"));
		subCities.add(new SubCity("1103", "温州市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1104", "全部"));
		currCities.add(new City("110401", "海宁市"));
		currCities.add(new City("110402", "平湖市"));	
		currCities.add(new City("110403", "桐乡市"));	
		subCities.add(new SubCity("1104", "嘉兴市", currCities));
		
		subCities.add(new SubCity("1105", "湖州市"));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1106", "全部"));
		currCities.add(new City("110601", "诸暨市"));
		currCities.add(new City("110602", "上虞市"));	
		currCities.add(new City("110603", "嵊州市"));	
		subCities.add(new SubCity("1106", "绍兴市", currCities));

		currCities = new ArrayList<>();		
		currCities.add(new City("1107", "全部"));
		currCities.add(new City("110701", "兰溪市"));
		currCities.add(new City("110702", "义乌市"));	
		currCities.add(new City("110703", "东阳市"));	
		currCities.add(new City("110704", "永康市"));	
		subCities.add(new SubCity("1107", "金华市", currCities));
		
		// 衢州市 has only one City, so the list gets no 全部 item and 110801 is at index 0.
		currCities = new ArrayList<>();		
		currCities.add(new City("110801", "江山市"));
		subCities.add(new SubCity("1108", "衢州市", currCities));
		
		subCities.add(new SubCity("1109", "舟山市"));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1110", "全部"));
		currCities.add(new City("111001", "临海市"));
		currCities.add(new City("111002", "温岭市"));	
		subCities.add(new SubCity("1110", "台州市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("111101", "龙泉市"));
		subCities.add(new SubCity("1111", "丽水市", currCities));
		
		firstCities.add(new Cities("11", "浙江", subCities));
		
		
		subCities = new ArrayList<>();	
			
		// Anhui has 18 second-level entries, 全部 plus 1201 to 1217. Only 1210 has a multi-entry
		// City list; 1201, 1208, 1211 and 1217 have one City each.
		subCities.add(new SubCity("12", "全部"));
		currCities = new ArrayList<>();		
		currCities.add(new City("120101", "巢湖市"));
		subCities.add(new SubCity("1201", "合肥市", currCities));
		
		subCities.add(new SubCity("1202", "芜湖市"));
		subCities.add(new SubCity("1203", "蚌埠市"));
		subCities.add(new SubCity("1204", "淮南市"));	
		subCities.add(new SubCity("1205", "马鞍山市"));
		subCities.add(new SubCity("1206", "淮北市"));
		subCities.add(new SubCity("1207", "铜陵市"));
		
		
		currCities = new ArrayList<>();		
		currCities.add(new City("120801", "桐城市"));
		subCities.add(new SubCity("1208", "安庆市", currCities));
		
		subCities.add(new SubCity("1209", "黄山市"));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1210", "全部"));
		currCities.add(new City("121001", "天长市"));
		currCities.add(new City("121002", "明光市"));	
		subCities.add(new SubCity("1210", "滁州市", currCities));
		
		// The one-entry list for 阜阳市 is attached on the next add, and the five SubCity entries
		// after it use the two-argument constructor with no City list.
		currCities = new ArrayList<>();		
		currCities.add(new City("121101", "界首市"));
		subCities.add(new SubCity("1211", "阜阳市", currCities));
		subCities.add(new SubCity("1212", "宿州市"));
		subCities.add(new SubCity("1213", "巢湖市"));
		subCities.add(new SubCity("1214", "六安市"));
		subCities.add(new SubCity("1215", "亳州市"));
		subCities.add(new SubCity("1216", "池州市"));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("121701", "宁国市"));
		subCities.add(new SubCity("1217", "宣城市", currCities));
		
		
		firstCities.add(new Cities("12", "安徽", subCities));
				
		
		subCities = new ArrayList<>();	
			
		// Fujian's list has 10 entries, 全部 plus 1301 to 1309. Multi-entry City groups are under
		// 1301, 1305, 1307 and 1309, and single ones under 1304, 1306 and 1308.
		subCities.add(new SubCity("13", "全部"));
		currCities = new ArrayList<>();		
		currCities.add(new City("1301", "全部"));
		currCities.add(new City("130101", "福清市"));
		currCities.add(new City("130102", "长乐市"));	
		subCities.add(new SubCity("1301", "福州市", currCities));
		
		subCities.add(new SubCity("1302", "厦门市"));
		subCities.add(new SubCity("1303", "莆田市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("130401", "永安市"));
		subCities.add(new SubCity("1304", "三明市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1305", "全部"));
		currCities.add(new City("130501", "石狮市"));	
		currCities.add(new City("130502", "晋江市"));	
		currCities.add(new City("130503", "南安市"));	
		subCities.add(new SubCity("1305", "泉州市", currCities));		
		
		currCities = new ArrayList<>();		
		currCities.add(new City("130601", "龙海市"));
		subCities.add(new SubCity("1306", "漳州市", currCities));	
		
		// 南平市's group has 5 entries, so 130704 is at index 4 after the 全部 item coded "1307".
		currCities = new ArrayList<>();		
		currCities.add(new City("1307", "全部"));
		currCities.add(new City("130701", "邵武市"));
		currCities.add(new City("130702", "建瓯市"));	
		currCities.add(new City("130703", "武夷山市"));	
		currCities.add(new City("130704", "建阳市"));	
		subCities.add(new SubCity("1307", "南平市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("130801", "漳平市"));
		subCities.add(new SubCity("1308", "龙岩市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1309", "全部"));
		currCities.add(new City("130901", "福安市"));
		currCities.add(new City("130902", "福鼎市"));			
		subCities.add(new SubCity("1309", "宁德市", currCities));		
		
		firstCities.add(new Cities("13", "福建", subCities));		
		
		subCities = new ArrayList<>();	
			
		// Jiangxi has 12 second-level entries. The only multi-entry City groups are under 1407 and
		// 1409, five entries have a single City, and 1401, 1403, 1405 and 1410 have none.
		subCities.add(new SubCity("14", "全部"));
		subCities.add(new SubCity("1401", "南昌市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("140201", "乐平市"));
		subCities.add(new SubCity("1402", "景德镇市", currCities));
				
		subCities.add(new SubCity("1403", "萍乡市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("140401", "瑞昌市"));
		subCities.add(new SubCity("1404", "九江市", currCities));
		
		subCities.add(new SubCity("1405", "新余市"));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("140601", "贵溪市"));
		subCities.add(new SubCity("1406", "鹰潭市", currCities));
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1407", "全部"));
		currCities.add(new City("140701", "瑞金市"));	
		currCities.add(new City("140702", "南康市"));				
		subCities.add(new SubCity("1407", "赣州市", currCities));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("140801", "井冈山市"));
		subCities.add(new SubCity("1408", "吉安市", currCities));		
		
		currCities = new ArrayList<>();		
		currCities.add(new City("1409", "全部"));
		currCities.add(new City("140901", "丰城市"));	
		currCities.add(new City("140902", "樟树市"));	
		currCities.add(new City("140903", "高安市"));				
		subCities.add(new SubCity("1409", "宜春市", currCities));	
		
		subCities.add(new SubCity("1410", "抚州市"));
		
		
		currCities = new ArrayList<>();	
		currCities.add(new City("141101", "德兴市"));
		subCities.add(new SubCity("1411", "上饶市", currCities));		
				
		
		firstCities.add(new Cities("14", "江西", subCities));	
		

		subCities = new ArrayList<>();	
			
		// Shandong has 18 second-level entries, 全部 plus 1501 to 1517; 1501 and 1504 carry
		// single-City lists with no 全部 item.
		subCities.add(new SubCity("15", "全部"));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("150101", "章丘市"));
		subCities.add(new SubCity("1501", "济南市", currCities));
			
		currCities = new ArrayList<>();	
		currCities.add(new City("1502", "全部"));
		currCities.add(new City("150201", "胶州市"));	
		currCities.add(new City("150202", "即墨市"));	
		currCities.add(new City("150203", "平度市"));	
		currCities.add(new City("150204", "胶南市"));	
		currCities.add(new City("150205", "莱西市"));	
		subCities.add(new SubCity("1502", "青岛市", currCities));
		
		subCities.add(new SubCity("1503", "淄博市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("150401", "滕州市"));
		subCities.add(new SubCity("1504", "枣庄市", currCities));
		
		subCities.add(new SubCity("1505", "东营市"));

		
		// 烟台市's group holds 8 entries, 全部 plus 150601 to 150607, the longest City list in this
		// method, so index 7 is 150607.
		currCities = new ArrayList<>();	
		currCities.add(new City("1506", "全部"));
		currCities.add(new City("150601", "栖霞市"));	
		currCities.add(new City("150602", "海阳市"));	
		currCities.add(new City("150603", "龙口市"));	
		currCities.add(new City("150604", "莱阳市"));	
		currCities.add(new City("150605", "莱州市"));	
		currCities.add(new City("150606", "蓬莱市"));	
		currCities.add(new City("150607", "招远市"));	
		subCities.add(new SubCity("1506", "烟台市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1507", "全部"));
		currCities.add(new City("150701", "安丘市"));	
		currCities.add(new City("150702", "昌邑市"));	
		currCities.add(new City("150703", "高密市"));
		currCities.add(new City("150704", "青州市"));
		currCities.add(new City("150705", "诸城市"));
		currCities.add(new City("150706", "寿光市"));
		subCities.add(new SubCity("1507", "潍坊市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1508", "全部"));
		currCities.add(new City("150801", "曲阜市"));	
		currCities.add(new City("150802", "兖州市"));	
		currCities.add(new City("150803", "邹城市"));
		subCities.add(new SubCity("1508", "济宁市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1509", "全部"));
		currCities.add(new City("150901", "新泰市"));	
		currCities.add(new City("150902", "肥城市"));	
		subCities.add(new SubCity("1509", "泰安市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1510", "全部"));
		currCities.add(new City("151001", "荣成市"));	
		currCities.add(new City("151002", "乳山市"));
		currCities.add(new City("151003", "文登市"));
		subCities.add(new SubCity("1510", "威海市", currCities));

		subCities.add(new SubCity("1511", "日照市"));
		subCities.add(new SubCity("1512", "莱芜市"));
		subCities.add(new SubCity("1513", "临沂市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1514", "全部"));
		currCities.add(new City("151401", "乐陵市"));	
		currCities.add(new City("151402", "禹城市"));
		subCities.add(new SubCity("1514", "德州市", currCities));

		// 聊城市's group follows the multi-entry pattern, with 全部 coded "1515" at index 0 ahead of
		// its two Cities.
		currCities = new ArrayList<>();	
		currCities.add(new City("1515", "全部"));
		currCities.add(new City("151501", "临清市"));	
		currCities.add(new City("151502", "临清市"));
		subCities.add(new SubCity("1515", "聊城市", currCities));
		
		subCities.add(new SubCity("1516", "滨州市"));
		subCities.add(new SubCity("1517", "菏泽市"));
		
		// Shandong is attached with six SubCity entries that have no City list: 1503, 1505, 1511,
		// 1512, 1513 and 1516 to 1517 are passed with the two-argument constructor.
		firstCities.add(new Cities("15", "山东", subCities));	
		

		subCities = new ArrayList<>();	
			
		// Henan's list has 18 entries, 全部 plus 1601 to 1617. 郑州市's group at 1601 is the largest
		// here, with 6 entries, and 1602, 1606, 1609, 1611, 1615 and 1617 have no City list.
		subCities.add(new SubCity("16", "全部"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1601", "全部"));
		currCities.add(new City("160101", "新郑市"));	
		currCities.add(new City("160102", "登封市"));
		currCities.add(new City("160103", "新密市"));
		currCities.add(new City("160104", "巩义市"));
		currCities.add(new City("160105", "荥阳市"));			
		subCities.add(new SubCity("1601", "郑州市", currCities));

		subCities.add(new SubCity("1602", "开封市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("160301", "偃师市"));
		subCities.add(new SubCity("1603", "洛阳市", currCities));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1604", "全部"));
		currCities.add(new City("160401", "舞钢市"));	
		currCities.add(new City("160402", "汝州市"));
		subCities.add(new SubCity("1604", "平顶山市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("160501", "林州市"));
		subCities.add(new SubCity("1605", "安阳市", currCities));	
		
		subCities.add(new SubCity("1606", "鹤壁市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1607", "全部"));
		currCities.add(new City("160701", "卫辉市"));	
		currCities.add(new City("160702", "辉县市"));
		subCities.add(new SubCity("1607", "新乡市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1608", "全部"));
		currCities.add(new City("160801", "孟州市"));	
		currCities.add(new City("160802", "沁阳市"));
		subCities.add(new SubCity("1608", "焦作市", currCities));	

		subCities.add(new SubCity("1609", "濮阳市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1610", "全部"));
		currCities.add(new City("161001", "禹州市"));	
		currCities.add(new City("161002", "长葛市"));
		subCities.add(new SubCity("1610", "许昌市", currCities));	

		subCities.add(new SubCity("1611", "漯河市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1612", "全部"));
		currCities.add(new City("161201", "义马市"));	
		currCities.add(new City("161202", "灵宝市"));
		subCities.add(new SubCity("1612", "三门峡市", currCities));	
	
		currCities = new ArrayList<>();	
		currCities.add(new City("161301", "邓州市"));
		subCities.add(new SubCity("1613", "南阳市", currCities));		
		
		currCities = new ArrayList<>();	
		currCities.add(new City("161401", "永城市"));
		subCities.add(new SubCity("1614", "商丘市", currCities));	

		subCities.add(new SubCity("1615", "信阳市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("161601", "项城市"));
		subCities.add(new SubCity("1616", "周口市", currCities));	

		subCities.add(new SubCity("1617", "驻马店市"));

		firstCities.add(new Cities("16", "河南", subCities));	

		
		subCities = new ArrayList<>();	
			
		// Hubei has 14 second-level entries. 1701 and 1706 have no City list, 1702, 1703, 1707,
		// 1711 and 1712 have single-entry lists, and the rest start with 全部.
		subCities.add(new SubCity("17", "全部"));
		
		subCities.add(new SubCity("1701", "武汉市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("170201", "大冶市"));
		subCities.add(new SubCity("1702", "黄石市", currCities));
	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("170301", "丹江口市"));
		subCities.add(new SubCity("1703", "十堰市", currCities));
		
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1704", "全部"));
		currCities.add(new City("170401", "枝江市"));	
		currCities.add(new City("170402", "宜都市"));
		currCities.add(new City("170403", "当阳市"));
		subCities.add(new SubCity("1704", "宜昌市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1705", "全部"));
		currCities.add(new City("170501", "老河口市"));	
		currCities.add(new City("170502", "枣阳市"));
		currCities.add(new City("170503", "宜城市"));
		subCities.add(new SubCity("1705", "襄樊市", currCities));	

		subCities.add(new SubCity("1706", "鄂州市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("170701", "钟祥市"));
		subCities.add(new SubCity("1707", "荆门市", currCities));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1708", "全部"));
		currCities.add(new City("170801", "应城市"));	
		currCities.add(new City("170802", "安陆市"));
		currCities.add(new City("170803", "汉川市"));
		subCities.add(new SubCity("1708", "孝感市", currCities));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1709", "全部"));
		currCities.add(new City("170901", "石首市"));	
		currCities.add(new City("170902", "洪湖市"));
		currCities.add(new City("170903", "松滋市"));
		subCities.add(new SubCity("1709", "荆州市", currCities));	

		currCities = new ArrayList<>();	
		currCities.add(new City("1710", "全部"));
		currCities.add(new City("171001", "麻城市"));	
		currCities.add(new City("171002", "武穴市"));
		subCities.add(new SubCity("1710", "黄冈市", currCities));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("171101", "赤壁市"));
		subCities.add(new SubCity("1711", "咸宁市", currCities));	
		
		currCities = new ArrayList<>();	
		currCities.add(new City("171201", "广水市"));
		subCities.add(new SubCity("1712", "随州市", currCities));	

		currCities = new ArrayList<>();	
		currCities.add(new City("1713", "全部"));
		currCities.add(new City("171301", "恩施市"));	
		currCities.add(new City("171302", "利川市"));
		// The last Hubei group, 恩施土家族苗族自治州, has 3 entries with 全部 coded "1713" first, so 171302 is
		// at index 2.
		subCities.add(new SubCity("1713", "恩施土家族苗族自治州", currCities));	
		
		firstCities.add(new Cities("17", "湖北", subCities));
		
		
		subCities = new ArrayList<>();	
			
		// Hunan's list has 15 entries, 全部 plus 1801 to 1814. Only 1808 and 1811 have no City list,
		// 5 groups start with 全部, and the other 7 hold a single City.
		subCities.add(new SubCity("18", "全部"));
		currCities = new ArrayList<>();	
		currCities.add(new City("180101", "浏阳市"));
		subCities.add(new SubCity("1801", "长沙市", currCities));
			
		currCities = new ArrayList<>();	
		currCities.add(new City("180201", "醴陵市"));
		subCities.add(new SubCity("1802", "株洲市", currCities));
			
		currCities = new ArrayList<>();	
		currCities.add(new City("1803", "全部"));
		currCities.add(new City("180301", "湘乡市"));	
		currCities.add(new City("180302", "韶山市"));	
		subCities.add(new SubCity("1803", "湘潭市", currCities));
				
		currCities = new ArrayList<>();	
		currCities.add(new City("1804", "全部"));
		currCities.add(new City("180401", "常宁市"));
		currCities.add(new City("180402", "耒阳市"));	
		subCities.add(new SubCity("1804", "衡阳市", currCities));
						
		currCities = new ArrayList<>();	
		currCities.add(new City("180501", "武冈市"));
		subCities.add(new SubCity("1805", "邵阳市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1806", "全部"));
		currCities.add(new City("180601", "汨罗市"));	
		currCities.add(new City("180602", "临湘市"));
		subCities.add(new SubCity("1806", "岳阳市", currCities));
										
		currCities = new ArrayList<>();	
		currCities.add(new City("180701", "津市市"));
		subCities.add(new SubCity("1807", "常德市", currCities));

		subCities.add(new SubCity("1808", "张家界市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("180901", "沅江市"));
		subCities.add(new SubCity("1809", "益阳市", currCities));
												
		currCities = new ArrayList<>();	
		currCities.add(new City("181001", "资兴市"));
		subCities.add(new SubCity("1810", "郴州市", currCities));

		subCities.add(new SubCity("1811", "永州市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("181201", "洪江市"));
		subCities.add(new SubCity("1812", "怀化市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1813", "全部"));
		currCities.add(new City("181301", "冷水江市"));	
		currCities.add(new City("181302", "涟源市"));
		subCities.add(new SubCity("1813", "娄底市", currCities));
																
		currCities = new ArrayList<>();	
		currCities.add(new City("181401", "吉首市"));
		subCities.add(new SubCity("1814", "湘西土家族苗族自治州", currCities));

		firstCities.add(new Cities("18", "湖南", subCities));

		subCities = new ArrayList<>();	
			
		// Guangdong has the joint-longest second-level list, 22 entries with 全部 plus 1901 to 1921,
		// matched only by Sichuan. SubCity 19NN sits at index NN, so 1917 is at index 17.
		subCities.add(new SubCity("19", "全部"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("1901", "全部"));
		currCities.add(new City("190101", "增城市"));	
		currCities.add(new City("190102", "从化市"));
		subCities.add(new SubCity("1901", "广州市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1902", "全部"));
		currCities.add(new City("190201", "乐昌市"));	
		currCities.add(new City("190202", "南雄市"));
		subCities.add(new SubCity("1902", "韶关市", currCities));

		// 1903 to 1906 get no City list, so these four entries are the only ones in Guangdong from
		// 1901 to 1910 with no third level.
		subCities.add(new SubCity("1903", "深圳市"));
		subCities.add(new SubCity("1904", "珠海市"));
		subCities.add(new SubCity("1905", "汕头市"));
		subCities.add(new SubCity("1906", "佛山市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("1907", "全部"));
		currCities.add(new City("190701", "恩平市"));	
		currCities.add(new City("190702", "台山市"));
		currCities.add(new City("190703", "开平市"));
		currCities.add(new City("190704", "鹤山市"));
		subCities.add(new SubCity("1907", "江门市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1908", "全部"));
		currCities.add(new City("190801", "吴川市"));	
		currCities.add(new City("190802", "廉江市"));
		currCities.add(new City("190803", "雷州市"));
		subCities.add(new SubCity("1908", "湛江市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1909", "全部"));
		currCities.add(new City("190901", "化州市"));	
		currCities.add(new City("190902", "信宜市"));
		currCities.add(new City("190903", "高州市"));
		subCities.add(new SubCity("1909", "茂名市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1910", "全部"));
		currCities.add(new City("191001", "高要市"));	
		currCities.add(new City("191002", "四会市"));
		subCities.add(new SubCity("1910", "肇庆市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("191101", "兴宁市"));
		subCities.add(new SubCity("1911", "惠州市", currCities));

		subCities.add(new SubCity("1912", "梅州市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("191301", "陆丰市"));
		subCities.add(new SubCity("1913", "汕尾市", currCities));

		subCities.add(new SubCity("1914", "河源市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("191501", "阳春市"));
		subCities.add(new SubCity("1915", "阳江市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("1916", "全部"));
		currCities.add(new City("191601", "英德市"));	
		currCities.add(new City("191602", "连州市"));
		subCities.add(new SubCity("1916", "清远市", currCities));

		subCities.add(new SubCity("1917", "东莞市"));
		subCities.add(new SubCity("1918", "中山市"));
		subCities.add(new SubCity("1919", "潮州市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("192001", "普宁市"));
		subCities.add(new SubCity("1920", "揭阳市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("192101", "罗定市"));
		subCities.add(new SubCity("1921", "云浮市", currCities));

		// Guangdong is attached with 7 multi-entry City groups and 6 single-entry ones, under
		// 1911, 1913, 1915, 1920 and 1921 among them.
		firstCities.add(new Cities("19", "广东", subCities));
		
		
		subCities = new ArrayList<>();	
			
		// Guangxi's list has 15 entries, 全部 plus 2001 to 2014. No group here has a 全部 item: each
		// City list is a single entry, under 2004, 2006, 2008, 2009 and 2012 to 2014.
		subCities.add(new SubCity("20", "全部"));
		subCities.add(new SubCity("2001", "南宁市"));
		subCities.add(new SubCity("2002", "柳州市"));
		subCities.add(new SubCity("2003", "桂林市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("200401", "岑溪市"));
		subCities.add(new SubCity("2004", "梧州市", currCities));

		subCities.add(new SubCity("2005", "北海市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("200601", "东兴市"));
		subCities.add(new SubCity("2006", "防城港市", currCities));

		subCities.add(new SubCity("2007", "钦州市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("200801", "桂平市"));
		subCities.add(new SubCity("2008", "贵港市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("200901", "北流市"));
		subCities.add(new SubCity("2009", "玉林市", currCities));

		subCities.add(new SubCity("2010", "百色市"));
		subCities.add(new SubCity("2011", "贺州市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("201201", "宜州市"));
		subCities.add(new SubCity("2012", "河池市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("201301", "合山市"));
		subCities.add(new SubCity("2013", "来宾市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("201401", "凭祥市"));
		subCities.add(new SubCity("2014", "崇左市", currCities));

		firstCities.add(new Cities("20", "广西", subCities));

		subCities = new ArrayList<>();	
			
		// Hainan has 9 second-level entries, 全部 plus 2101 to 2108, none with a City list, so no
		// entry here has a third level.
		subCities.add(new SubCity("21", "全部"));
		subCities.add(new SubCity("2101", "海口市"));
		subCities.add(new SubCity("2102", "三亚市"));
		subCities.add(new SubCity("2103", "文昌市"));
		subCities.add(new SubCity("2104", "琼海市"));
		subCities.add(new SubCity("2105", "万宁市"));
		subCities.add(new SubCity("2106", "五指山市"));
		subCities.add(new SubCity("2107", "东方市"));
		subCities.add(new SubCity("2108", "儋州市"));
		
		firstCities.add(new Cities("21", "海南", subCities));


		subCities = new ArrayList<>();	
			
		// Chongqing repeats the single-entry pattern of the other three one-entry provinces: 2201
		// at index 0 with no 全部 item.
		subCities.add(new SubCity("2201", "重庆市"));
			
		firstCities.add(new Cities("22", "重庆", subCities));


		subCities = new ArrayList<>();	
			
		// Sichuan's list matches Guangdong's length, 22 entries. 成都市's group at 2301 has 5 entries
		// and 德阳市's at 2305 has 4.
		subCities.add(new SubCity("23", "全部"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("2301", "全部"));
		currCities.add(new City("230101", "都江堰市"));
		currCities.add(new City("230102", "彭州市"));	
		currCities.add(new City("230103", "邛崃市"));	
		currCities.add(new City("230104", "崇州市"));	

		subCities.add(new SubCity("2301", "成都市", currCities));

		subCities.add(new SubCity("2302", "自贡市"));
		subCities.add(new SubCity("2303", "攀枝花市"));
		subCities.add(new SubCity("2304", "泸州市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("2305", "全部"));
		currCities.add(new City("230501", "什邡市"));	
		currCities.add(new City("230502", "广汉市"));	
		currCities.add(new City("230503", "绵竹市"));	
		subCities.add(new SubCity("2305", "德阳市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("230601", "江油市"));
		subCities.add(new SubCity("2306", "绵阳市", currCities));

		subCities.add(new SubCity("2307", "广元市"));
		subCities.add(new SubCity("2308", "遂宁市"));
		subCities.add(new SubCity("2309", "内江市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("231001", "峨眉山市"));
		subCities.add(new SubCity("2310", "乐山市", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("231101", "阆中市"));
		subCities.add(new SubCity("2311", "南充市", currCities));

		subCities.add(new SubCity("2312", "眉山市"));
		subCities.add(new SubCity("2313", "宜宾市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("231401", "华蓥市"));
		subCities.add(new SubCity("2314", "广安市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("231501", "万源市"));
		subCities.add(new SubCity("2315", "达州市", currCities));

		subCities.add(new SubCity("2316", "雅安市"));
		subCities.add(new SubCity("2317", "巴中市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("231801", "简阳市"));
		subCities.add(new SubCity("2318", "资阳市", currCities));
		
		// 2319 and 2320 are passed without a City list, between single-City groups at 2318 and
		// 2321.
		subCities.add(new SubCity("2319", "阿坝藏族羌族自治州"));
		subCities.add(new SubCity("2320", "甘孜藏族自治州"));

		currCities = new ArrayList<>();	
		currCities.add(new City("232101", "西昌市"));
		subCities.add(new SubCity("2321", "凉山彝族自治州", currCities));

		firstCities.add(new Cities("23", "四川", subCities));

		
		
		subCities = new ArrayList<>();	
			
		// Guizhou's list has 9 entries. 2402 and 2408 have multi-entry groups, 2403 has none, and
		// the other five have a single City each.
		subCities.add(new SubCity("24", "全部"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("240101", "清镇市"));
		subCities.add(new SubCity("2401", "贵阳市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("2402", "全部"));
		currCities.add(new City("240201", "赤水市"));
		currCities.add(new City("240202", "仁怀市"));	
		subCities.add(new SubCity("2402", "遵义市", currCities));

		subCities.add(new SubCity("2403", "安顺市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("240401", "铜仁市"));
		subCities.add(new SubCity("2404", "铜仁地区", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("240501", "兴义市"));
		subCities.add(new SubCity("2405", "黔西南布依族苗族自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("240601", "毕节市"));
		subCities.add(new SubCity("2406", "毕节地区", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("240701", "凯里市"));
		subCities.add(new SubCity("2407", "黔东南苗族侗族自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("2408", "全部"));
		currCities.add(new City("240801", "都匀市"));
		currCities.add(new City("240802", "福泉市"));	
		subCities.add(new SubCity("2408", "黔南布依族苗族自治州", currCities));

		firstCities.add(new Cities("24", "贵州", subCities));
		
		

		subCities = new ArrayList<>();	
			
		// Yunnan's list has 17 entries, 全部 plus 2501 to 2516. The only multi-entry groups are
		// under 2510 and 2514, each with 3 entries.
		subCities.add(new SubCity("25", "全部"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("250101", "安宁市"));
		subCities.add(new SubCity("2501", "昆明市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("250201", "宣威市"));
		subCities.add(new SubCity("2502", "曲靖市", currCities));
		
		// 2503 to 2508 form the longest run of SubCity entries in Yunnan with no third level.
		subCities.add(new SubCity("2503", "玉溪市"));
		subCities.add(new SubCity("2504", "保山市"));
		subCities.add(new SubCity("2505", "昭通市"));
		subCities.add(new SubCity("2506", "丽江市"));
		subCities.add(new SubCity("2507", "普洱市"));
		subCities.add(new SubCity("2508", "临沧市"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("250901", "楚雄市"));
		subCities.add(new SubCity("2509", "楚雄彝族自治州", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("2510", "全部"));
		currCities.add(new City("251001", "个旧市"));
		currCities.add(new City("251002", "开远市"));	
		subCities.add(new SubCity("2510", "红河哈尼族彝族自治州", currCities));
		
		subCities.add(new SubCity("2511", "文山壮族苗族自治州"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("251201", "景洪市"));
		subCities.add(new SubCity("2512", "西双版纳傣族自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("251301", "大理市"));
		subCities.add(new SubCity("2513", "大理白族自治州", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("2514", "全部"));
		currCities.add(new City("251401", "潞西市"));
		currCities.add(new City("251402", "瑞丽市"));	
		subCities.add(new SubCity("2514", "德宏傣族景颇族自治州", currCities));
		
		subCities.add(new SubCity("2515", "怒江傈僳族自治州"));
		subCities.add(new SubCity("2516", "迪庆藏族自治州"));

		firstCities.add(new Cities("25", "云南", subCities));
		
		

		subCities = new ArrayList<>();	
			
		// Tibet has 8 second-level entries, 全部 plus 2601 to 2607, with no City list anywhere, the
		// same shape as Hainan.
		subCities.add(new SubCity("26", "全部"));
		subCities.add(new SubCity("2601", "拉萨市"));
		subCities.add(new SubCity("2602", "昌都地区"));
		subCities.add(new SubCity("2603", "山南地区"));
		subCities.add(new SubCity("2604", "日喀则地区"));
		subCities.add(new SubCity("2605", "那曲地区"));
		subCities.add(new SubCity("2606", "阿里地区"));
		subCities.add(new SubCity("2607", "林芝地区"));
		
		firstCities.add(new Cities("26", "西藏", subCities));
		
		

		subCities = new ArrayList<>();	
			
		// Shaanxi's list has 11 entries. Only 2704, with one City, and 2705, with 全部 plus two,
		// carry City lists.
		subCities.add(new SubCity("27", "全部"));
		subCities.add(new SubCity("2701", "西安市"));
		subCities.add(new SubCity("2702", "铜川市"));
		subCities.add(new SubCity("2703", "宝鸡市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("270401", "兴平市"));
		subCities.add(new SubCity("2704", "咸阳市", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("2705", "全部"));
		currCities.add(new City("270501", "华阴市"));
		currCities.add(new City("270502", "韩城市"));	
		subCities.add(new SubCity("2705", "渭南市", currCities));
		
		subCities.add(new SubCity("2706", "延安市"));
		subCities.add(new SubCity("2707", "汉中市"));
		subCities.add(new SubCity("2708", "榆林市"));
		subCities.add(new SubCity("2709", "安康市"));
		subCities.add(new SubCity("2710", "商洛市"));
		
		firstCities.add(new Cities("27", "陕西", subCities));
		
		

		subCities = new ArrayList<>();	
			
		// Gansu's list has 15 entries, 全部 plus 2801 to 2814. 2801 to 2808 have no third level,
		// 2809 has a 3-entry group and 2813 to 2814 have one City each.
		subCities.add(new SubCity("28", "全部"));
		subCities.add(new SubCity("2801", "兰州市"));
		subCities.add(new SubCity("2802", "嘉峪关市"));
		subCities.add(new SubCity("2803", "金昌市"));
		subCities.add(new SubCity("2804", "白银市"));
		subCities.add(new SubCity("2805", "天水市"));
		subCities.add(new SubCity("2806", "武威市"));
		subCities.add(new SubCity("2807", "张掖市"));
		subCities.add(new SubCity("2808", "平凉市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("2809", "全部"));
		currCities.add(new City("280901", "玉门市"));
		currCities.add(new City("280902", "敦煌市"));	
		subCities.add(new SubCity("2809", "酒泉市", currCities));
		
		subCities.add(new SubCity("2810", "庆阳市"));
		subCities.add(new SubCity("2811", "定西市"));
		subCities.add(new SubCity("2812", "陇南市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("281301", "临夏市"));
		subCities.add(new SubCity("2813", "临夏回族自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("281401", "合作市"));
		subCities.add(new SubCity("2814", "甘南藏族自治州", currCities));
		
		firstCities.add(new Cities("28", "甘肃", subCities));		
		
		
		subCities = new ArrayList<>();	
			
		// Qinghai has 9 second-level entries. Only the last, 2908, gets a City list, built from a
		// single entry with no 全部 item.
		subCities.add(new SubCity("29", "全部"));
		subCities.add(new SubCity("2901", "西宁市"));
		subCities.add(new SubCity("2902", "海东地区"));
		subCities.add(new SubCity("2903", "海北藏族自治州"));
		subCities.add(new SubCity("2904", "黄南藏族自治州"));
		subCities.add(new SubCity("2905", "海南藏族自治州"));
		subCities.add(new SubCity("2906", "果洛藏族自治州"));
		subCities.add(new SubCity("2907", "玉树藏族自治州"));	

		currCities = new ArrayList<>();
		currCities.add(new City("290801", "德令哈市格尔木市"));	
		subCities.add(new SubCity("2908", "海西蒙古族藏族自治州", currCities));
				
		firstCities.add(new Cities("29", "青海", subCities));
		

		subCities = new ArrayList<>();	
			
		// Ningxia has 6 second-level entries, 全部 plus 3001 to 3005. 3001 and 3003 each carry one
		// City, and the other three carry none.
		subCities.add(new SubCity("30", "全部"));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("300101", "灵武市"));
		subCities.add(new SubCity("3001", "银川市", currCities));
		
		subCities.add(new SubCity("3002", "石嘴山市"));
		

		currCities = new ArrayList<>();	
		currCities.add(new City("300301", "青铜峡市"));
		subCities.add(new SubCity("3003", "吴忠市", currCities));
		
		subCities.add(new SubCity("3004", "固原市"));
		subCities.add(new SubCity("3005", "中卫市"));
		
		firstCities.add(new Cities("30", "宁夏", subCities));
		
		

		subCities = new ArrayList<>();	
			
		// Xinjiang has 15 entries, 全部 plus 3101 to 3114. 3105, 3112 and 3113 have 3-entry groups,
		// 3101 and 3102 have none, and the rest have one City each.
		subCities.add(new SubCity("31", "全部"));
		subCities.add(new SubCity("3101", "乌鲁木齐市"));
		subCities.add(new SubCity("3102", "克拉玛依市"));

		currCities = new ArrayList<>();	
		currCities.add(new City("310301", "吐鲁番市"));
		subCities.add(new SubCity("3103", "吐鲁番地区", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("310401", "哈密市"));
		subCities.add(new SubCity("3104", "哈密地区", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("3105", "全部"));
		currCities.add(new City("310501", "昌吉市"));
		currCities.add(new City("310502", "阜康市"));	
		subCities.add(new SubCity("3105", "昌吉回族自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("310601", "博乐市"));
		subCities.add(new SubCity("3106", "博尔塔拉蒙古自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("310701", "库尔勒市"));
		subCities.add(new SubCity("3107", "巴音郭楞蒙古自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("310801", "阿克苏市"));
		subCities.add(new SubCity("3108", "阿克苏地区", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("310901", "阿图什市"));
		subCities.add(new SubCity("3109", "克孜勒苏柯尔克孜自治州", currCities));
		
		currCities = new ArrayList<>();	
		currCities.add(new City("311001", "喀什市"));
		subCities.add(new SubCity("3110", "喀什地区", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("311101", "和田市"));
		subCities.add(new SubCity("3111", "和田地区", currCities));
	
		currCities = new ArrayList<>();	
		currCities.add(new City("3112", "全部"));
		currCities.add(new City("311201", "伊宁市"));
		currCities.add(new City("311202", "奎屯市"));	
		subCities.add(new SubCity("3112", "伊犁哈萨克自治州", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("3113", "全部"));
		currCities.add(new City("311301", "塔城市"));
		currCities.add(new City("311302", "乌苏市"));	
		subCities.add(new SubCity("3113", "塔城地区", currCities));

		currCities = new ArrayList<>();	
		currCities.add(new City("311401", "阿勒泰市"));
		subCities.add(new SubCity("3114", "阿勒泰地区", currCities));

		
		// Xinjiang, code 31, is the last province attached with a SubCity list, so it lands at
		// index 31.
		firstCities.add(new Cities("31", "新疆", subCities));
		// This entry and the four after it use the two-argument Cities constructor, so no SubCity
		// list is passed for codes 32 to 36. A caller that walks into the second level has to
		// handle these five differently from codes 01 to 31.
		firstCities.add(new Cities("32", "台湾"));
		firstCities.add(new Cities("33", "香港"));
		firstCities.add(new Cities("34", "澳门"));
		firstCities.add(new Cities("35", "国外"));
		firstCities.add(new Cities("36", "国内"));

		// The list holds 37 entries: the empty-code 全部 entry at index 0, then codes 01 to 36 at
		// indices 1 to 36. Only the provinces from 01 to 31 carry second-level lists.
		return firstCities;
	}

}
