/*
 * Builds, on every call, a new three-level tree of region codes and names and returns it. Top
 * entries carry two-digit codes, second-level SubCity entries carry four-digit codes, and some
 * SubCity entries also carry a list of City leaves with six-digit codes. Child codes are formed by
 * appending a two-digit sequence number to the parent's code, so "0602" sits under "06" and
 * "060201" under "0602". The one static method fills each child list first and then appends the
 * parent that receives it. A single local variable for leaf lists is pointed at a fresh ArrayList
 * before every leaf group.
 */
package com.zalrelia.justinmind.util;

import com.zalrelia.justinmind.protocols.supply.model.Cities;
import com.zalrelia.justinmind.protocols.supply.model.City;
import com.zalrelia.justinmind.protocols.supply.model.SubCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so the class holds no state between calls. All the data comes from string
 * literals inside getCity and is rebuilt each time that method runs.
 */
public class AllCity {


    /**
     * Returns an ArrayList of 36 top-level entries, with codes "01" to "36" added in ascending
     * order. Because of that order, the entry with code n sits at index n-1; for example, code
     * "03" is at index 2. Nothing is cached: each call allocates every list again. A caller that
     * edits the returned list therefore does not change what the next call returns. Keeping the
     * appends in code order is what makes position-based lookups line up with codes.
     */
    public static List<Cities> getCity() {
        // The outer list keeps insertion order. Every province block below ends by appending
        // exactly one Cities entry here, so moving a block would move its entry's index as well.
        List<Cities> cities = new ArrayList<>();

        // 北京
        List<SubCity> subCity = new ArrayList<>();
        // A top entry with a single second-level entry, built with the two-argument SubCity
        // constructor and so with no leaf list. The same shape appears for codes "02", "09" and
        // "22".
        subCity.add(new SubCity("0101", "北京市"));
        // The province is appended only after its SubCity list has been filled. The list object
        // handed to the constructor is therefore already complete when it is passed in.
        cities.add(new Cities("01", "北京", subCity));

        // 天津
        List<SubCity> subCity1 = new ArrayList<>();
        subCity1.add(new SubCity("0201", "天津市"));
        cities.add(new Cities("02", "天津", subCity1));

        // 河北
        List<SubCity> subCity2 = new ArrayList<>();
        // Eleven second-level entries, "0301" through "0311", none with leaves. Each code is the
        // province code "03" followed by a sequence number from 01 to 11, in the order the entries
        // are added.
        subCity2.add(new SubCity("0301", "石家庄市"));
        subCity2.add(new SubCity("0302", "唐山市"));
        subCity2.add(new SubCity("0303", "秦皇岛市"));
        subCity2.add(new SubCity("0304", "邯郸市"));
        subCity2.add(new SubCity("0305", "邢台市"));
        subCity2.add(new SubCity("0306", "保定市"));
        subCity2.add(new SubCity("0307", "张家口市"));
        subCity2.add(new SubCity("0308", "承德市"));
        subCity2.add(new SubCity("0309", "沧州市"));
        subCity2.add(new SubCity("0310", "廊坊市"));
        subCity2.add(new SubCity("0311", "衡水市"));
        cities.add(new Cities("03", "河北", subCity2));

        // 山西
        List<SubCity> subCity3 = new ArrayList<>();
        // Same shape as the block above: eleven leafless entries, "0401" to "0411", under province
        // "04", added in ascending code order.
        subCity3.add(new SubCity("0401", "太原市"));
        subCity3.add(new SubCity("0402", "大同市"));
        subCity3.add(new SubCity("0403", "阳泉市"));
        subCity3.add(new SubCity("0404", "长治市"));
        subCity3.add(new SubCity("0405", "晋城市"));
        subCity3.add(new SubCity("0406", "朔州市"));
        subCity3.add(new SubCity("0407", "晋中市"));
        subCity3.add(new SubCity("0408", "运城市"));
        subCity3.add(new SubCity("0409", "忻州市"));
        subCity3.add(new SubCity("0410", "临汾市"));
        subCity3.add(new SubCity("0411", "吕梁市"));
        cities.add(new Cities("04", "山西", subCity3));

        // 内蒙古
        List<SubCity> subCity4 = new ArrayList<>();
        // Twelve entries, "0501" to "0512". The last three use a different administrative suffix
        // in their names but are built exactly like the others, so nothing in the data
        // distinguishes them beyond the name text.
        subCity4.add(new SubCity("0501", "呼和浩特市"));
        subCity4.add(new SubCity("0502", "包头市"));
        subCity4.add(new SubCity("0503", "乌海市"));
        subCity4.add(new SubCity("0504", "赤峰市"));
        subCity4.add(new SubCity("0505", "通辽市"));
        subCity4.add(new SubCity("0506", "鄂尔多斯市"));
        subCity4.add(new SubCity("0507", "呼伦贝尔市"));
        subCity4.add(new SubCity("0508", "巴彦淖尔市"));
        subCity4.add(new SubCity("0509", "乌兰察布市"));
        subCity4.add(new SubCity("0510", "兴安盟"));
        subCity4.add(new SubCity("0511", "锡林郭勒盟"));
        subCity4.add(new SubCity("0512", "阿拉善盟"));
        cities.add(new Cities("05", "内蒙古", subCity4));

        // 辽宁
        List<SubCity> subCity5 = new ArrayList<>();
        // Declared once without an initializer and reused for every leaf group in the rest of the
        // method, across all later provinces. Java's definite-assignment rule requires an
        // assignment before any use, which the reassignment at the start of each group provides.
        List<City> city;
        // 沈阳
        city = new ArrayList<>();
        // The first block with a third level. "060101" is the parent code "0601" plus the sequence
        // number "01". Pointing city at a new list before this group, and before every later one,
        // matters. Without it, later additions would go into the same list object already passed
        // to an earlier SubCity.
        city.add(new City("060101", "新民市"));
        // The three-argument SubCity constructor attaches the leaf list that was just filled. The
        // leafless entries in this file use the two-argument form instead.
        subCity5.add(new SubCity("0601", "沈阳市", city));

        // 大连
        city = new ArrayList<>();
        // Three leaves, "060201" to "060203", under "0602". The last two digits count up within
        // the group and restart at 01 for the next parent.
        city.add(new City("060201", "瓦房店市"));
        city.add(new City("060202", "普兰店市"));
        city.add(new City("060203", "庄河市"));
        subCity5.add(new SubCity("0602", "大连市", city));

        // 鞍山
        city = new ArrayList<>();
        city.add(new City("060301", "海城市"));
        subCity5.add(new SubCity("0603", "鞍山市", city));

        // Leafless entries in the middle of a province skip the city variable entirely. After this
        // line it still refers to the "0603" group's list, but nothing touches that list again
        // because the next group reassigns city first.
        subCity5.add(new SubCity("0604", "抚顺市"));
        subCity5.add(new SubCity("0605", "本溪市"));

        // 丹东
        city = new ArrayList<>();
        city.add(new City("060601", "凤城市"));
        city.add(new City("060602", "东港市"));
        subCity5.add(new SubCity("0606", "丹东市", city));

        // 锦州
        city = new ArrayList<>();
        city.add(new City("060701", "凌海市"));
        city.add(new City("060702", "北宁市"));
        subCity5.add(new SubCity("0607", "锦州市", city));

        // 营口
        city = new ArrayList<>();
        city.add(new City("060801", "大石桥市"));
        city.add(new City("060802", "盖州市"));
        subCity5.add(new SubCity("0608", "营口市", city));

        // Another leafless entry between leaf groups. It keeps the sequence unbroken at "0609", so
        // the four-digit codes of this province stay consecutive whether or not an entry has
        // leaves.
        subCity5.add(new SubCity("0609", "阜新市"));

        // 辽阳
        city = new ArrayList<>();
        city.add(new City("061001", "灯塔市"));
        subCity5.add(new SubCity("0610", "辽阳市", city));

        subCity5.add(new SubCity("0611", "盘锦市"));

        // 铁岭
        city = new ArrayList<>();
        city.add(new City("061201", "调兵山市"));
        city.add(new City("061202", "开原市"));
        subCity5.add(new SubCity("0612", "铁岭市", city));

        // 朝阳
        city = new ArrayList<>();
        city.add(new City("061301", "北票市"));
        city.add(new City("061302", "凌源市"));
        subCity5.add(new SubCity("0613", "朝阳市", city));

        // 葫芦岛
        city = new ArrayList<>();
        city.add(new City("061401", "兴城市"));
        subCity5.add(new SubCity("0614", "葫芦岛市", city));

        // Closes the province with fourteen entries, "0601" to "0614". Nine of them carry leaf
        // lists and five do not.
        cities.add(new Cities("06", "辽宁", subCity5));

        // 吉林
        List<SubCity> subCity6 = new ArrayList<>();
        // 长春
        city = new ArrayList<>();
        city.add(new City("070101", "德惠市"));
        city.add(new City("070102", "九台市"));
        city.add(new City("070103", "榆树市"));
        // Starts province "07". The city variable now points at a new list rather than at the last
        // list built for province "06", so leaves from different provinces never mix.
        subCity6.add(new SubCity("0701", "长春市", city));

        // 吉林市
        city = new ArrayList<>();
        city.add(new City("070201", "磐石市"));
        city.add(new City("070202", "蛟河市"));
        city.add(new City("070203", "桦甸市"));
        city.add(new City("070204", "舒兰市"));
        subCity6.add(new SubCity("0702", "吉林市", city));

        // 四平
        city = new ArrayList<>();
        city.add(new City("070301", "双辽市"));
        city.add(new City("070302", "公主岭市"));
        subCity6.add(new SubCity("0703", "四平市", city));

        // A leafless entry at "0704"; the leaf groups on either side keep their own separately
        // allocated lists.
        subCity6.add(new SubCity("0704", "辽源市"));

        // 通化
        city = new ArrayList<>();
        city.add(new City("070501", "梅河口市"));
        city.add(new City("070502", "集安市"));
        subCity6.add(new SubCity("0705", "通化市", city));

        // 白山
        city = new ArrayList<>();
        city.add(new City("070601", "临江市"));
        subCity6.add(new SubCity("0706", "白山市", city));

        subCity6.add(new SubCity("0707", "松原市"));

        // 白城
        city = new ArrayList<>();
        city.add(new City("070801", "大安市"));
        city.add(new City("070802", "洮南市"));
        subCity6.add(new SubCity("0708", "白城市", city));

        // 延边朝鲜族自治州
        city = new ArrayList<>();
        // This group has the most leaves in province "07", numbered "070901" upward under "0709".
        city.add(new City("070901", "延吉市"));
        city.add(new City("070902", "图们市"));
        city.add(new City("070903", "敦化市"));
        city.add(new City("070904", "珲春市"));
        city.add(new City("070905", "龙井市"));
        city.add(new City("070906", "龙市?"));
        subCity6.add(new SubCity("0709", "延边朝鲜族自治州", city));

        // Province "07" ends with nine second-level entries, "0701" to "0709".
        cities.add(new Cities("07", "吉林", subCity6));

        // 黑龙江
        List<SubCity> subCity7 = new ArrayList<>();
        // 哈尔滨
        city = new ArrayList<>();
        // Province "08" opens with a four-leaf group; the codes "080101" to "080104" extend
        // "0801".
        city.add(new City("080101", "双城市"));
        city.add(new City("080102", "尚志市"));
        city.add(new City("080103", "五常市"));
        city.add(new City("080104", "阿城市"));
        subCity7.add(new SubCity("0801", "哈尔滨市", city));

        // 齐齐哈尔
        city = new ArrayList<>();
        city.add(new City("080201", "讷河市"));
        subCity7.add(new SubCity("0802", "齐齐哈尔市", city));

        // 鸡西
        city = new ArrayList<>();
        city.add(new City("080301", "虎林市"));
        city.add(new City("080302", "密山市?"));
        subCity7.add(new SubCity("0803", "鸡西市", city));

        // Three leafless entries in a row, "0804" to "0806". They leave city untouched until the
        // "0807" group reassigns it.
        subCity7.add(new SubCity("0804", "鹤岗市"));
        subCity7.add(new SubCity("0805", "双鸭山市"));
        subCity7.add(new SubCity("0806", "大庆市"));

        // 伊春
        city = new ArrayList<>();
        city.add(new City("080701", "铁力市"));
        subCity7.add(new SubCity("0807", "伊春市", city));

        // 佳木斯
        city = new ArrayList<>();
        city.add(new City("080801", "同江市"));
        city.add(new City("080802", "富锦市"));
        subCity7.add(new SubCity("0808", "佳木斯市", city));

        subCity7.add(new SubCity("0809", "七台河市"));

        // 牡丹江
        city = new ArrayList<>();
        // Four leaves, "081001" to "081004". Here the parent code "0810" has a two-digit sequence
        // of 10, so the leaf codes start with "0810", not "081".
        city.add(new City("081001", "穆棱市"));
        city.add(new City("081002", "绥芬河市"));
        city.add(new City("081003", "海林市"));
        city.add(new City("081004", "宁安市"));
        subCity7.add(new SubCity("0810", "牡丹江市", city));

        // 黑河
        city = new ArrayList<>();
        city.add(new City("081101", "北安市"));
        city.add(new City("081102", "五大连池市"));
        subCity7.add(new SubCity("0811", "黑河市", city));

        // 绥化
        city = new ArrayList<>();
        city.add(new City("081201", "安达市"));
        city.add(new City("081202", "肇东市"));
        city.add(new City("081203", "海伦市"));
        subCity7.add(new SubCity("0812", "绥化市", city));

        // The last second-level entry of province "08" is leafless, so that province's final leaf
        // group remains the "0812" list.
        subCity7.add(new SubCity("0813", "大兴安岭地区"));

        // Appends province "08" with thirteen entries, "0801" to "0813".
        cities.add(new Cities("08", "黑龙江", subCity7));

        // 上海
        List<SubCity> subCity8 = new ArrayList<>();
        subCity8.add(new SubCity("0901", "上海市"));
        cities.add(new Cities("09", "上海", subCity8));

        // 江苏
        List<SubCity> subCity9 = new ArrayList<>();
        // The first entry of province "10" is leafless and is added before city is reassigned. At
        // this point city still refers to a list from province "08", but this line does not use
        // it.
        subCity9.add(new SubCity("1001", "南京市"));

        // 无锡
        city = new ArrayList<>();
        city.add(new City("100201", "江阴市"));
        city.add(new City("100202", "宜兴市"));
        subCity9.add(new SubCity("1002", "无锡市", city));

        // 徐州
        city = new ArrayList<>();
        city.add(new City("100301", "邳州市"));
        city.add(new City("100302", "新沂市"));
        subCity9.add(new SubCity("1003", "徐州市", city));

        // 常州
        city = new ArrayList<>();
        city.add(new City("100401", "金坛市"));
        city.add(new City("100402", "溧阳市"));
        subCity9.add(new SubCity("1004", "常州市", city));

        // 苏州
        city = new ArrayList<>();
        // Five leaves under "1005". To read "100503": province "10", second level "05", leaf "03".
        city.add(new City("100501", "张家港市"));
        city.add(new City("100502", "常熟市"));
        city.add(new City("100503", "太仓市"));
        city.add(new City("100504", "昆山市"));
        city.add(new City("100505", "吴江市"));
        subCity9.add(new SubCity("1005", "苏州市", city));

        // 南通
        city = new ArrayList<>();
        city.add(new City("100601", "如皋市"));
        city.add(new City("100602", "海门市"));
        city.add(new City("100603", "启东市"));
        subCity9.add(new SubCity("1006", "南通市", city));

        // Two consecutive leafless entries, "1007" and "1008", between leaf groups.
        subCity9.add(new SubCity("1007", "连云港市"));
        subCity9.add(new SubCity("1008", "淮安市"));

        // 盐城
        city = new ArrayList<>();
        city.add(new City("100901", "大丰市"));
        city.add(new City("100902", "东台市\t?"));
        subCity9.add(new SubCity("1009", "盐城市", city));

        // 扬州
        city = new ArrayList<>();
        city.add(new City("101001", "江都市"));
        city.add(new City("101002", "仪征市"));
        city.add(new City("101003", "高邮市"));
        subCity9.add(new SubCity("1010", "扬州市", city));

        // 镇江
        city = new ArrayList<>();
        city.add(new City("101101", "丹阳市"));
        city.add(new City("101102", "扬中市"));
        city.add(new City("101103", "句容市"));
        subCity9.add(new SubCity("1011", "镇江市", city));

        // 泰州
        city = new ArrayList<>();
        city.add(new City("101201", "姜堰市"));
        city.add(new City("101202", "泰兴市"));
        city.add(new City("101203", "靖江市"));
        city.add(new City("101204", "兴化市"));
        subCity9.add(new SubCity("1012", "泰州市", city));

        subCity9.add(new SubCity("1013", "宿迁市"));

        // Province "10" ends with thirteen entries, "1001" to "1013".
        cities.add(new Cities("10", "江苏", subCity9));

        // 浙江
        List<SubCity> subCity10 = new ArrayList<>();
        // 杭州
        city = new ArrayList<>();
        // Province "11" begins with a leaf group of three; codes "110101" to "110103" extend
        // "1101".
        city.add(new City("110101", "建德市"));
        city.add(new City("110102", "富阳市"));
        city.add(new City("110103", "临安市"));
        subCity10.add(new SubCity("1101", "杭州市", city));

        // 宁波
        city = new ArrayList<>();
        city.add(new City("110201", "余姚市"));
        city.add(new City("110202", "慈溪市"));
        city.add(new City("110203", "奉化市"));
        subCity10.add(new SubCity("1102", "宁波市", city));

        // 温州
        city = new ArrayList<>();
        city.add(new City("110301", "瑞安市"));
        city.add(new City("110302", "乐清市\t?"));
        subCity10.add(new SubCity("1103", "温州市", city));

        // 嘉兴
        city = new ArrayList<>();
        city.add(new City("110401", "海宁市"));
        city.add(new City("110402", "平湖市"));
        city.add(new City("110403", "桐乡市"));
        subCity10.add(new SubCity("1104", "嘉兴市", city));

        // A leafless entry at "1105" sits between two leaf groups. The next group starts by
        // reassigning city, as every group does.
        subCity10.add(new SubCity("1105", "湖州市"));

        // 绍兴
        city = new ArrayList<>();
        city.add(new City("110601", "诸暨市"));
        city.add(new City("110602", "上虞市"));
        city.add(new City("110603", "嵊州市"));
        subCity10.add(new SubCity("1106", "绍兴市", city));

        // 金华
        city = new ArrayList<>();
        city.add(new City("110701", "兰溪市"));
        city.add(new City("110702", "义乌市"));
        city.add(new City("110703", "东阳市"));
        city.add(new City("110704", "永康市"));
        subCity10.add(new SubCity("1107", "金华市", city));

        // 衢州
        city = new ArrayList<>();
        city.add(new City("110801", "江山市"));
        subCity10.add(new SubCity("1108", "衢州市", city));

        subCity10.add(new SubCity("1109", "舟山市"));

        // 台州
        city = new ArrayList<>();
        city.add(new City("111001", "临海市"));
        city.add(new City("111002", "温岭市"));
        subCity10.add(new SubCity("1110", "台州市", city));

        // 丽水
        city = new ArrayList<>();
        city.add(new City("111101", "龙泉市"));
        subCity10.add(new SubCity("1111", "丽水市", city));

        // Province "11" closes with eleven entries, "1101" to "1111".
        cities.add(new Cities("11", "浙江", subCity10));

        // 安徽
        List<SubCity> subCity11 = new ArrayList<>();
        // 合肥
        city = new ArrayList<>();
        // Province "12" opens with a single-leaf group, "120101" under "1201", followed by six
        // leafless entries.
        city.add(new City("120101", "巢湖市"));
        subCity11.add(new SubCity("1201", "合肥市", city));

        subCity11.add(new SubCity("1202", "芜湖市"));
        subCity11.add(new SubCity("1203", "蚌埠市"));
        subCity11.add(new SubCity("1204", "淮南市"));
        subCity11.add(new SubCity("1205", "马鞍山市"));
        subCity11.add(new SubCity("1206", "淮北市"));
        subCity11.add(new SubCity("1207", "铜陵市"));

        // 安庆
        city = new ArrayList<>();
        city.add(new City("120801", "桐城市"));
        subCity11.add(new SubCity("1208", "安庆市", city));

        subCity11.add(new SubCity("1209", "黄山市"));

        // 滁州
        city = new ArrayList<>();
        city.add(new City("121001", "天长市"));
        city.add(new City("121002", "明光市"));
        subCity11.add(new SubCity("1210", "滁州市", city));

        // 阜阳
        city = new ArrayList<>();
        city.add(new City("121101", "界首市"));
        subCity11.add(new SubCity("1211", "阜阳市", city));

        // Five leafless entries, "1212" to "1216", added in ascending order before the last leaf
        // group of the province.
        subCity11.add(new SubCity("1212", "宿州市"));
        subCity11.add(new SubCity("1213", "巢湖市"));
        subCity11.add(new SubCity("1214", "六安市"));
        subCity11.add(new SubCity("1215", "亳州市"));
        subCity11.add(new SubCity("1216", "池州市"));

        // 宣城
        city = new ArrayList<>();
        city.add(new City("121701", "宁国市"));
        subCity11.add(new SubCity("1217", "宣城市", city));

        // Province "12" has seventeen second-level entries, "1201" to "1217".
        cities.add(new Cities("12", "安徽", subCity11));

        // 福建
        List<SubCity> subCity12 = new ArrayList<>();
        // 福州
        city = new ArrayList<>();
        // Province "13": two leaves under "1301", then two leafless entries, "1302" and "1303".
        city.add(new City("130101", "福清市"));
        city.add(new City("130102", "长乐市"));
        subCity12.add(new SubCity("1301", "福州市", city));

        subCity12.add(new SubCity("1302", "厦门市"));
        subCity12.add(new SubCity("1303", "莆田市"));

        // 三明
        city = new ArrayList<>();
        city.add(new City("130401", "永安市"));
        subCity12.add(new SubCity("1304", "三明市", city));

        // 泉州
        city = new ArrayList<>();
        city.add(new City("130501", "石狮市"));
        city.add(new City("130502", "晋江市"));
        city.add(new City("130503", "南安市"));
        subCity12.add(new SubCity("1305", "泉州市", city));

        // 漳州
        city = new ArrayList<>();
        city.add(new City("130601", "龙海市"));
        subCity12.add(new SubCity("1306", "漳州市", city));

        // 南平
        city = new ArrayList<>();
        city.add(new City("130701", "邵武市"));
        city.add(new City("130702", "建瓯市"));
        city.add(new City("130703", "武夷山市"));
        city.add(new City("130704", "建阳市"));
        subCity12.add(new SubCity("1307", "南平市", city));

        // 龙岩
        city = new ArrayList<>();
        city.add(new City("130801", "漳平市"));
        subCity12.add(new SubCity("1308", "龙岩市", city));

        // 宁德
        city = new ArrayList<>();
        city.add(new City("130901", "福安市"));
        city.add(new City("130902", "福鼎市"));
        subCity12.add(new SubCity("1309", "宁德市", city));

        // Nine entries, "1301" to "1309", are appended as province "13".
        cities.add(new Cities("13", "福建", subCity12));

        // 江西
        List<SubCity> subCity13 = new ArrayList<>();
        // Province "14" starts with a leafless entry, so city is not reassigned until the "1402"
        // group.
        subCity13.add(new SubCity("1401", "南昌市"));

        // 景德镇
        city = new ArrayList<>();
        city.add(new City("140201", "乐平市"));
        subCity13.add(new SubCity("1402", "景德镇市", city));

        subCity13.add(new SubCity("1403", "萍乡市"));

        // 九江
        city = new ArrayList<>();
        city.add(new City("140401", "瑞昌市"));
        subCity13.add(new SubCity("1404", "九江市", city));

        subCity13.add(new SubCity("1405", "新余市"));

        // 鹰潭
        city = new ArrayList<>();
        city.add(new City("140601", "贵溪市"));
        subCity13.add(new SubCity("1406", "鹰潭市", city));

        // 赣州
        city = new ArrayList<>();
        city.add(new City("140701", "瑞金市"));
        city.add(new City("140702", "南康市"));
        subCity13.add(new SubCity("1407", "赣州市", city));

        // 吉安
        city = new ArrayList<>();
        city.add(new City("140801", "井冈山市"));
        subCity13.add(new SubCity("1408", "吉安市", city));

        // 宜春
        city = new ArrayList<>();
        city.add(new City("140901", "丰城市"));
        city.add(new City("140902", "樟树市"));
        city.add(new City("140903", "高安市"));
        subCity13.add(new SubCity("1409", "宜春市", city));

        subCity13.add(new SubCity("1410", "抚州市"));

        // 上饶
        city = new ArrayList<>();
        city.add(new City("141101", "德兴市"));
        subCity13.add(new SubCity("1411", "上饶市", city));

        // Province "14" closes with eleven entries, "1401" to "1411".
        cities.add(new Cities("14", "江西", subCity13));

        // 山东
        List<SubCity> subCity14 = new ArrayList<>();
        // 济南
        city = new ArrayList<>();
        city.add(new City("150101", "章丘市"));
        subCity14.add(new SubCity("1501", "济南市", city));

        // 青岛
        city = new ArrayList<>();
        // Five leaves under "1502", coded "150201" to "150205".
        city.add(new City("150201", "胶州市"));
        city.add(new City("150202", "即墨市"));
        city.add(new City("150203", "平度市"));
        city.add(new City("150204", "胶南市"));
        city.add(new City("150205", "莱西市"));
        subCity14.add(new SubCity("1502", "青岛市", city));

        subCity14.add(new SubCity("1503", "淄博市"));

        // 枣庄
        city = new ArrayList<>();
        city.add(new City("150401", "滕州市"));
        subCity14.add(new SubCity("1504", "枣庄市", city));

        subCity14.add(new SubCity("1505", "东营市"));

        // 烟台
        city = new ArrayList<>();
        // A seven-leaf group, "150601" to "150607", is the largest leaf list in province "15".
        city.add(new City("150601", "栖霞市"));
        city.add(new City("150602", "海阳市"));
        city.add(new City("150603", "龙口市"));
        city.add(new City("150604", "莱阳市"));
        city.add(new City("150605", "莱州市"));
        city.add(new City("150606", "蓬莱市"));
        city.add(new City("150607", "招远市"));
        subCity14.add(new SubCity("1506", "烟台市", city));

        // 潍坊
        city = new ArrayList<>();
        city.add(new City("150701", "安丘市"));
        city.add(new City("150702", "昌邑市"));
        city.add(new City("150703", "高密市"));
        city.add(new City("150704", "青州市"));
        city.add(new City("150705", "诸城市"));
        city.add(new City("150706", "寿光市"));
        subCity14.add(new SubCity("1507", "潍坊市", city));

        // 济宁
        city = new ArrayList<>();
        city.add(new City("150801", "曲阜市"));
        city.add(new City("150802", "兖州市"));
        city.add(new City("150803", "邹城市"));
        subCity14.add(new SubCity("1508", "济宁市", city));

        // 泰安
        city = new ArrayList<>();
        city.add(new City("150901", "新泰市"));
        city.add(new City("150902", "肥城市"));
        subCity14.add(new SubCity("1509", "泰安市", city));

        // 威海
        city = new ArrayList<>();
        city.add(new City("151001", "荣成市"));
        city.add(new City("151002", "乳山市"));
        city.add(new City("151003", "文登市"));
        subCity14.add(new SubCity("1510", "威海市", city));

        // Three leafless entries in a row, "1511" to "1513".
        subCity14.add(new SubCity("1511", "日照市"));
        subCity14.add(new SubCity("1512", "莱芜市"));
        subCity14.add(new SubCity("1513", "临沂市"));

        // 德州
        city = new ArrayList<>();
        city.add(new City("151401", "乐陵市"));
        city.add(new City("151402", "禹城市"));
        subCity14.add(new SubCity("1514", "德州市", city));

        // 聊城
        city = new ArrayList<>();
        city.add(new City("151501", "临清市"));
        city.add(new City("151502", "临清市"));
        subCity14.add(new SubCity("1515", "聊城市", city));

        subCity14.add(new SubCity("1516", "滨州市"));
        subCity14.add(new SubCity("1517", "菏泽市"));

        // Province "15" has seventeen second-level entries, "1501" to "1517".
        cities.add(new Cities("15", "山东", subCity14));

        // 河南
        List<SubCity> subCity15 = new ArrayList<>();
        // 郑州
        city = new ArrayList<>();
        // Province "16" opens with five leaves under "1601".
        city.add(new City("160101", "新郑市"));
        city.add(new City("160102", "登封市"));
        city.add(new City("160103", "新密市"));
        city.add(new City("160104", "巩义市"));
        city.add(new City("160105", "荥阳市"));
        subCity15.add(new SubCity("1601", "郑州市", city));

        subCity15.add(new SubCity("1602", "开封市"));

        // 洛阳
        city = new ArrayList<>();
        city.add(new City("160301", "偃师市"));
        subCity15.add(new SubCity("1603", "洛阳市", city));

        // 平顶山
        city = new ArrayList<>();
        city.add(new City("160401", "舞钢市"));
        city.add(new City("160402", "汝州市"));
        subCity15.add(new SubCity("1604", "平顶山市", city));

        // 安阳
        city = new ArrayList<>();
        city.add(new City("160501", "林州市"));
        subCity15.add(new SubCity("1605", "安阳市", city));

        subCity15.add(new SubCity("1606", "鹤壁市"));

        // 新乡
        city = new ArrayList<>();
        city.add(new City("160701", "卫辉市"));
        city.add(new City("160702", "辉县市"));
        subCity15.add(new SubCity("1607", "新乡市", city));

        // 焦作
        city = new ArrayList<>();
        city.add(new City("160801", "孟州市"));
        city.add(new City("160802", "沁阳市"));
        subCity15.add(new SubCity("1608", "焦作市", city));

        subCity15.add(new SubCity("1609", "濮阳市"));

        // 许昌
        city = new ArrayList<>();
        city.add(new City("161001", "禹州市"));
        city.add(new City("161002", "长葛市"));
        subCity15.add(new SubCity("1610", "许昌市", city));

        subCity15.add(new SubCity("1611", "漯河市"));

        // 三门峡
        city = new ArrayList<>();
        city.add(new City("161201", "义马市"));
        city.add(new City("161202", "灵宝市"));
        subCity15.add(new SubCity("1612", "三门峡市", city));

        // 南阳
        city = new ArrayList<>();
        city.add(new City("161301", "邓州市"));
        subCity15.add(new SubCity("1613", "南阳市", city));

        // 商丘
        city = new ArrayList<>();
        city.add(new City("161401", "永城市"));
        subCity15.add(new SubCity("1614", "商丘市", city));

        subCity15.add(new SubCity("1615", "信阳市"));

        // 周口
        city = new ArrayList<>();
        city.add(new City("161601", "项城市"));
        subCity15.add(new SubCity("1616", "周口市", city));

        subCity15.add(new SubCity("1617", "驻马店市"));

        // Province "16" closes with seventeen entries, "1601" to "1617". The leafless ones are
        // "1602", "1606", "1609", "1611", "1615" and "1617".
        cities.add(new Cities("16", "河南", subCity15));

        // 湖北
        List<SubCity> subCity16 = new ArrayList<>();
        // Province "17" starts leafless at "1701"; every other entry of this province except
        // "1706" has a leaf list.
        subCity16.add(new SubCity("1701", "武汉市"));

        // 黄石
        city = new ArrayList<>();
        city.add(new City("170201", "大冶市"));
        subCity16.add(new SubCity("1702", "黄石市", city));

        // 十堰
        city = new ArrayList<>();
        city.add(new City("170301", "丹江口市"));
        subCity16.add(new SubCity("1703", "十堰市", city));

        // 宜昌
        city = new ArrayList<>();
        city.add(new City("170401", "枝江市"));
        city.add(new City("170402", "宜都市"));
        city.add(new City("170403", "当阳市"));
        subCity16.add(new SubCity("1704", "宜昌市", city));

        // 襄樊
        city = new ArrayList<>();
        city.add(new City("170501", "老河口市"));
        city.add(new City("170502", "枣阳市"));
        city.add(new City("170503", "宜城市"));
        subCity16.add(new SubCity("1705", "襄樊市", city));

        subCity16.add(new SubCity("1706", "鄂州市"));

        // 荆门
        city = new ArrayList<>();
        city.add(new City("170701", "钟祥市"));
        subCity16.add(new SubCity("1707", "荆门市", city));

        // 孝感
        city = new ArrayList<>();
        city.add(new City("170801", "应城市"));
        city.add(new City("170802", "安陆市"));
        city.add(new City("170803", "汉川市"));
        subCity16.add(new SubCity("1708", "孝感市", city));

        // 荆州
        city = new ArrayList<>();
        city.add(new City("170901", "石首市"));
        city.add(new City("170902", "洪湖市"));
        city.add(new City("170903", "松滋市"));
        subCity16.add(new SubCity("1709", "荆州市", city));

        // 黄冈
        city = new ArrayList<>();
        city.add(new City("171001", "麻城市"));
        city.add(new City("171002", "武穴市"));
        subCity16.add(new SubCity("1710", "黄冈市", city));

        // 咸宁
        city = new ArrayList<>();
        city.add(new City("171101", "赤壁市"));
        subCity16.add(new SubCity("1711", "咸宁市", city));

        // 随州
        city = new ArrayList<>();
        city.add(new City("171201", "广水市"));
        subCity16.add(new SubCity("1712", "随州市", city));

        // 恩施土家族苗族自治州
        city = new ArrayList<>();
        city.add(new City("171301", "恩施市"));
        city.add(new City("171302", "利川市"));
        subCity16.add(new SubCity("1713", "恩施土家族苗族自治州", city));

        // Thirteen entries, "1701" to "1713", are appended as province "17".
        cities.add(new Cities("17", "湖北", subCity16));

        // 湖南
        List<SubCity> subCity17 = new ArrayList<>();
        // 长沙
        city = new ArrayList<>();
        // Province "18" opens with a one-leaf group. "180101" is the parent "1801" plus "01".
        city.add(new City("180101", "浏阳市"));
        subCity17.add(new SubCity("1801", "长沙市", city));

        // 株洲
        city = new ArrayList<>();
        city.add(new City("180201", "醴陵市"));
        subCity17.add(new SubCity("1802", "株洲市", city));

        // 湘潭
        city = new ArrayList<>();
        city.add(new City("180301", "湘乡市"));
        city.add(new City("180302", "韶山市"));
        subCity17.add(new SubCity("1803", "湘潭市", city));

        // 衡阳
        city = new ArrayList<>();
        city.add(new City("180401", "常宁市"));
        city.add(new City("180402", "耒阳市"));
        subCity17.add(new SubCity("1804", "衡阳市", city));

        // 邵阳
        city = new ArrayList<>();
        city.add(new City("180501", "武冈市"));
        subCity17.add(new SubCity("1805", "邵阳市", city));

        // 岳阳
        city = new ArrayList<>();
        city.add(new City("180601", "汨罗市"));
        city.add(new City("180602", "临湘市"));
        subCity17.add(new SubCity("1806", "岳阳市", city));

        // 常德
        city = new ArrayList<>();
        city.add(new City("180701", "津市市"));
        subCity17.add(new SubCity("1807", "常德市", city));

        subCity17.add(new SubCity("1808", "张家界市"));

        // 益阳
        city = new ArrayList<>();
        city.add(new City("180901", "沅江市"));
        subCity17.add(new SubCity("1809", "益阳市", city));

        // 郴州
        city = new ArrayList<>();
        city.add(new City("181001", "资兴市"));
        subCity17.add(new SubCity("1810", "郴州市", city));

        subCity17.add(new SubCity("1811", "永州市"));

        // 怀化
        city = new ArrayList<>();
        city.add(new City("181201", "洪江市"));
        subCity17.add(new SubCity("1812", "怀化市", city));

        // 娄底
        city = new ArrayList<>();
        city.add(new City("181301", "冷水江市"));
        city.add(new City("181302", "涟源市"));
        subCity17.add(new SubCity("1813", "娄底市", city));

        // 湘西土家族苗族自治州
        city = new ArrayList<>();
        city.add(new City("181401", "吉首市"));
        subCity17.add(new SubCity("1814", "湘西土家族苗族自治州", city));

        // Province "18" closes with fourteen entries, "1801" to "1814".
        cities.add(new Cities("18", "湖南", subCity17));

        // 广东
        List<SubCity> subCity18 = new ArrayList<>();
        // 广州
        city = new ArrayList<>();
        // Province "19" begins. With twenty-one entries, "1901" to "1921", it shares the highest
        // second-level count in the file with province "23".
        city.add(new City("190101", "增城市"));
        city.add(new City("190102", "从化市"));
        subCity18.add(new SubCity("1901", "广州市", city));

        // 韶关
        city = new ArrayList<>();
        city.add(new City("190201", "乐昌市"));
        city.add(new City("190202", "南雄市"));
        subCity18.add(new SubCity("1902", "韶关市", city));

        // Four leafless entries, "1903" to "1906", separate the "1902" and "1907" leaf groups.
        subCity18.add(new SubCity("1903", "深圳市"));
        subCity18.add(new SubCity("1904", "珠海市"));
        subCity18.add(new SubCity("1905", "汕头市"));
        subCity18.add(new SubCity("1906", "佛山市"));

        // 江门
        city = new ArrayList<>();
        city.add(new City("190701", "恩平市"));
        city.add(new City("190702", "台山市"));
        city.add(new City("190703", "开平市"));
        city.add(new City("190704", "鹤山市"));
        subCity18.add(new SubCity("1907", "江门市", city));

        // 湛江
        city = new ArrayList<>();
        city.add(new City("190801", "吴川市"));
        city.add(new City("190802", "廉江市"));
        city.add(new City("190803", "雷州市"));
        subCity18.add(new SubCity("1908", "湛江市", city));

        // 茂名
        city = new ArrayList<>();
        city.add(new City("190901", "化州市"));
        city.add(new City("190902", "信宜市"));
        city.add(new City("190903", "高州市"));
        subCity18.add(new SubCity("1909", "茂名市", city));

        // 肇庆
        city = new ArrayList<>();
        city.add(new City("191001", "高要市"));
        city.add(new City("191002", "四会市"));
        subCity18.add(new SubCity("1910", "肇庆市", city));

        // 惠州
        city = new ArrayList<>();
        city.add(new City("191101", "兴宁市"));
        subCity18.add(new SubCity("1911", "惠州市", city));

        subCity18.add(new SubCity("1912", "梅州市"));

        // 汕尾
        city = new ArrayList<>();
        city.add(new City("191301", "陆丰市"));
        subCity18.add(new SubCity("1913", "汕尾市", city));

        subCity18.add(new SubCity("1914", "河源市"));

        // 阳江
        city = new ArrayList<>();
        city.add(new City("191501", "阳春市"));
        subCity18.add(new SubCity("1915", "阳江市", city));

        // 清远
        city = new ArrayList<>();
        city.add(new City("191601", "英德市"));
        city.add(new City("191602", "连州市"));
        subCity18.add(new SubCity("1916", "清远市", city));

        subCity18.add(new SubCity("1917", "东莞市"));
        subCity18.add(new SubCity("1918", "中山市"));
        subCity18.add(new SubCity("1919", "潮州市"));

        // 揭阳
        city = new ArrayList<>();
        city.add(new City("192001", "普宁市"));
        subCity18.add(new SubCity("1920", "揭阳市", city));

        // 云浮
        city = new ArrayList<>();
        city.add(new City("192101", "罗定市"));
        subCity18.add(new SubCity("1921", "云浮市", city));

        // Province "19" is appended with its twenty-one entries.
        cities.add(new Cities("19", "广东", subCity18));

        // 广西
        List<SubCity> subCity19 = new ArrayList<>();
        // Province "20" begins with three leafless entries, "2001" to "2003", before its first
        // leaf group at "2004".
        subCity19.add(new SubCity("2001", "南宁市"));
        subCity19.add(new SubCity("2002", "柳州市"));
        subCity19.add(new SubCity("2003", "桂林市"));

        // 梧州
        city = new ArrayList<>();
        city.add(new City("200401", "岑溪市"));
        subCity19.add(new SubCity("2004", "梧州市", city));

        subCity19.add(new SubCity("2005", "北海市"));

        // 防城港
        city = new ArrayList<>();
        city.add(new City("200601", "东兴市"));
        subCity19.add(new SubCity("2006", "防城港市", city));

        subCity19.add(new SubCity("2007", "钦州市"));

        // 贵港
        city = new ArrayList<>();
        city.add(new City("200801", "桂平市"));
        subCity19.add(new SubCity("2008", "贵港市", city));

        // 玉林
        city = new ArrayList<>();
        city.add(new City("200901", "北流市"));
        subCity19.add(new SubCity("2009", "玉林市", city));

        subCity19.add(new SubCity("2010", "百色市"));
        subCity19.add(new SubCity("2011", "贺州市"));

        // 河池
        city = new ArrayList<>();
        city.add(new City("201201", "宜州市"));
        subCity19.add(new SubCity("2012", "河池市", city));

        // 来宾
        city = new ArrayList<>();
        city.add(new City("201301", "合山市"));
        subCity19.add(new SubCity("2013", "来宾市", city));

        // 崇左
        city = new ArrayList<>();
        city.add(new City("201401", "凭祥市"));
        subCity19.add(new SubCity("2014", "崇左市", city));

        // Province "20" ends with fourteen entries, "2001" to "2014".
        cities.add(new Cities("20", "广西", subCity19));

        // 海南
        List<SubCity> subCity20 = new ArrayList<>();
        // Province "21" has eight second-level entries, "2101" to "2108", and none carries a leaf
        // list.
        subCity20.add(new SubCity("2101", "海口市"));
        subCity20.add(new SubCity("2102", "三亚市"));
        subCity20.add(new SubCity("2103", "文昌市"));
        subCity20.add(new SubCity("2104", "琼海市"));
        subCity20.add(new SubCity("2105", "万宁市"));
        subCity20.add(new SubCity("2106", "五指山市"));
        subCity20.add(new SubCity("2107", "东方市"));
        subCity20.add(new SubCity("2108", "儋州市"));

        cities.add(new Cities("21", "海南", subCity20));

        // 重庆
        List<SubCity> subCity21 = new ArrayList<>();
        // A single-entry province built like code "01": one leafless SubCity, "2201".
        subCity21.add(new SubCity("2201", "重庆市"));
        cities.add(new Cities("22", "重庆", subCity21));

        // 四川
        List<SubCity> subCity22 = new ArrayList<>();
        // 成都
        city = new ArrayList<>();
        // Province "23" opens with four leaves under "2301", coded "230101" to "230104".
        city.add(new City("230101", "都江堰市"));
        city.add(new City("230102", "彭州市"));
        city.add(new City("230103", "邛崃市"));
        city.add(new City("230104", "崇州市"));
        subCity22.add(new SubCity("2301", "成都市", city));

        subCity22.add(new SubCity("2302", "自贡市"));
        subCity22.add(new SubCity("2303", "攀枝花市"));
        subCity22.add(new SubCity("2304", "泸州市"));

        // 德阳
        city = new ArrayList<>();
        city.add(new City("230501", "什邡市"));
        city.add(new City("230502", "广汉市"));
        city.add(new City("230503", "绵竹市"));
        subCity22.add(new SubCity("2305", "德阳市", city));

        // 绵阳
        city = new ArrayList<>();
        city.add(new City("230601", "江油市"));
        subCity22.add(new SubCity("2306", "绵阳市", city));

        subCity22.add(new SubCity("2307", "广元市"));
        subCity22.add(new SubCity("2308", "遂宁市"));
        subCity22.add(new SubCity("2309", "内江市"));

        // 乐山
        city = new ArrayList<>();
        city.add(new City("231001", "峨眉山市"));
        subCity22.add(new SubCity("2310", "乐山市", city));

        // 南充
        city = new ArrayList<>();
        city.add(new City("231101", "阆中市"));
        subCity22.add(new SubCity("2311", "南充市", city));

        subCity22.add(new SubCity("2312", "眉山市"));
        subCity22.add(new SubCity("2313", "宜宾市"));

        // 广安
        city = new ArrayList<>();
        city.add(new City("231401", "华蓥市"));
        subCity22.add(new SubCity("2314", "广安市", city));

        // 达州
        city = new ArrayList<>();
        city.add(new City("231501", "万源市"));
        subCity22.add(new SubCity("2315", "达州市", city));

        subCity22.add(new SubCity("2316", "雅安市"));
        subCity22.add(new SubCity("2317", "巴中市"));

        // 资阳
        city = new ArrayList<>();
        city.add(new City("231801", "简阳市"));
        subCity22.add(new SubCity("2318", "资阳市", city));

        // Two leafless entries, "2319" and "2320", come just before the last leaf group of the
        // province.
        subCity22.add(new SubCity("2319", "阿坝藏族羌族自治州"));
        subCity22.add(new SubCity("2320", "甘孜藏族自治州"));

        // 凉山彝族自治州
        city = new ArrayList<>();
        city.add(new City("232101", "西昌市"));
        subCity22.add(new SubCity("2321", "凉山彝族自治州", city));

        // Province "23" is appended with twenty-one entries, "2301" to "2321".
        cities.add(new Cities("23", "四川", subCity22));

        // 贵州
        List<SubCity> subCity23 = new ArrayList<>();
        // 贵阳
        city = new ArrayList<>();
        // Province "24": every entry except "2403" has a leaf list.
        city.add(new City("240101", "清镇市"));
        subCity23.add(new SubCity("2401", "贵阳市", city));

        // 遵义
        city = new ArrayList<>();
        city.add(new City("240201", "赤水市"));
        city.add(new City("240202", "仁怀市"));
        subCity23.add(new SubCity("2402", "遵义市", city));

        subCity23.add(new SubCity("2403", "安顺市"));

        // 铜仁
        city = new ArrayList<>();
        // In this group the leaf name and the parent name differ only in their suffix. They are
        // still stored as two separate entries, "240401" under "2404".
        city.add(new City("240401", "铜仁市"));
        subCity23.add(new SubCity("2404", "铜仁地区", city));

        // 黔西南布依族苗族自治州
        city = new ArrayList<>();
        city.add(new City("240501", "兴义市"));
        subCity23.add(new SubCity("2405", "黔西南布依族苗族自治州", city));

        // 毕节
        city = new ArrayList<>();
        city.add(new City("240601", "毕节市"));
        subCity23.add(new SubCity("2406", "毕节地区", city));

        // 黔东南苗族侗族自治州
        city = new ArrayList<>();
        city.add(new City("240701", "凯里市"));
        subCity23.add(new SubCity("2407", "黔东南苗族侗族自治州", city));

        // 黔南布依族苗族自治州
        city = new ArrayList<>();
        city.add(new City("240801", "都匀市"));
        city.add(new City("240802", "福泉市"));
        subCity23.add(new SubCity("2408", "黔南布依族苗族自治州", city));

        // Province "24" closes with eight entries, "2401" to "2408".
        cities.add(new Cities("24", "贵州", subCity23));

        // 云南
        List<SubCity> subCity24 = new ArrayList<>();
        // 昆明
        city = new ArrayList<>();
        city.add(new City("250101", "安宁市"));
        subCity24.add(new SubCity("2501", "昆明市", city));

        // 曲靖
        city = new ArrayList<>();
        city.add(new City("250201", "宣威市"));
        subCity24.add(new SubCity("2502", "曲靖市", city));

        // Six leafless entries, "2503" to "2508", follow the first two leaf groups of province
        // "25".
        subCity24.add(new SubCity("2503", "玉溪市"));
        subCity24.add(new SubCity("2504", "保山市"));
        subCity24.add(new SubCity("2505", "昭通市"));
        subCity24.add(new SubCity("2506", "丽江市"));
        subCity24.add(new SubCity("2507", "普洱市"));
        subCity24.add(new SubCity("2508", "临沧市"));

        // 楚雄彝族自治州
        city = new ArrayList<>();
        city.add(new City("250901", "楚雄市"));
        subCity24.add(new SubCity("2509", "楚雄彝族自治州", city));

        // 红河哈尼族彝族自治州
        city = new ArrayList<>();
        city.add(new City("251001", "个旧市"));
        city.add(new City("251002", "开远市"));
        subCity24.add(new SubCity("2510", "红河哈尼族彝族自治州", city));

        subCity24.add(new SubCity("2511", "文山壮族苗族自治州"));

        // 西双版纳傣族自治州
        city = new ArrayList<>();
        city.add(new City("251201", "景洪市"));
        subCity24.add(new SubCity("2512", "西双版纳傣族自治州", city));

        // 大理白族自治州
        city = new ArrayList<>();
        city.add(new City("251301", "大理市"));
        subCity24.add(new SubCity("2513", "大理白族自治州", city));

        // 德宏傣族景颇族自治州
        city = new ArrayList<>();
        city.add(new City("251401", "潞西市"));
        city.add(new City("251402", "瑞丽市"));
        subCity24.add(new SubCity("2514", "德宏傣族景颇族自治州", city));

        subCity24.add(new SubCity("2515", "怒江傈僳族自治州"));
        subCity24.add(new SubCity("2516", "迪庆藏族自治州"));

        // Province "25" is appended with sixteen entries, "2501" to "2516".
        cities.add(new Cities("25", "云南", subCity24));

        // 西藏
        List<SubCity> subCity25 = new ArrayList<>();
        // Province "26" has seven leafless entries, "2601" to "2607", so it uses only the
        // two-argument SubCity form.
        subCity25.add(new SubCity("2601", "拉萨市"));
        subCity25.add(new SubCity("2602", "昌都地区"));
        subCity25.add(new SubCity("2603", "山南地区"));
        subCity25.add(new SubCity("2604", "日喀则地区"));
        subCity25.add(new SubCity("2605", "那曲地区"));
        subCity25.add(new SubCity("2606", "阿里地区"));
        subCity25.add(new SubCity("2607", "林芝地区"));

        cities.add(new Cities("26", "西藏", subCity25));

        // 陕西
        List<SubCity> subCity26 = new ArrayList<>();
        // Province "27" starts with three leafless entries; its only leaf groups are "2704" and
        // "2705".
        subCity26.add(new SubCity("2701", "西安市"));

        subCity26.add(new SubCity("2702", "铜川市"));
        subCity26.add(new SubCity("2703", "宝鸡市"));

        // 咸阳
        city = new ArrayList<>();
        city.add(new City("270401", "兴平市"));
        subCity26.add(new SubCity("2704", "咸阳市", city));

        // 渭南
        city = new ArrayList<>();
        city.add(new City("270501", "华阴市"));
        city.add(new City("270502", "韩城市"));
        subCity26.add(new SubCity("2705", "渭南市", city));

        subCity26.add(new SubCity("2706", "延安市"));
        subCity26.add(new SubCity("2707", "汉中市"));
        subCity26.add(new SubCity("2708", "榆林市"));
        subCity26.add(new SubCity("2709", "安康市"));
        subCity26.add(new SubCity("2710", "商洛市"));

        // Province "27" closes with ten entries, "2701" to "2710".
        cities.add(new Cities("27", "陕西", subCity26));

        // 甘肃
        List<SubCity> subCity27 = new ArrayList<>();
        // Eight leafless entries, "2801" to "2808", precede the first leaf group of province "28".
        subCity27.add(new SubCity("2801", "兰州市"));
        subCity27.add(new SubCity("2802", "嘉峪关市"));
        subCity27.add(new SubCity("2803", "金昌市"));
        subCity27.add(new SubCity("2804", "白银市"));
        subCity27.add(new SubCity("2805", "天水市"));
        subCity27.add(new SubCity("2806", "武威市"));
        subCity27.add(new SubCity("2807", "张掖市"));
        subCity27.add(new SubCity("2808", "平凉市"));

        // 酒泉
        city = new ArrayList<>();
        city.add(new City("280901", "玉门市"));
        city.add(new City("280902", "敦煌市"));
        subCity27.add(new SubCity("2809", "酒泉市", city));

        subCity27.add(new SubCity("2810", "庆阳市"));
        subCity27.add(new SubCity("2811", "定西市"));
        subCity27.add(new SubCity("2812", "陇南市"));

        // 临夏回族自治州
        city = new ArrayList<>();
        city.add(new City("281301", "临夏市"));
        subCity27.add(new SubCity("2813", "临夏回族自治州", city));

        // 甘南藏族自治州
        city = new ArrayList<>();
        city.add(new City("281401", "合作市"));
        subCity27.add(new SubCity("2814", "甘南藏族自治州", city));

        // Province "28" is appended with fourteen entries, "2801" to "2814".
        cities.add(new Cities("28", "甘肃", subCity27));

        // 青海
        List<SubCity> subCity28 = new ArrayList<>();
        // Seven leafless entries, "2901" to "2907", followed by one leaf group at "2908".
        subCity28.add(new SubCity("2901", "西宁市"));
        subCity28.add(new SubCity("2902", "海东地区"));
        subCity28.add(new SubCity("2903", "海北藏族自治州"));
        subCity28.add(new SubCity("2904", "黄南藏族自治州"));
        subCity28.add(new SubCity("2905", "海南藏族自治州"));
        subCity28.add(new SubCity("2906", "果洛藏族自治州"));
        subCity28.add(new SubCity("2907", "玉树藏族自治州"));

        // 海西蒙古族藏族自治州
        city = new ArrayList<>();
        city.add(new City("290801", "德令哈市格尔木市"));
        subCity28.add(new SubCity("2908", "海西蒙古族藏族自治州", city));

        cities.add(new Cities("29", "青海", subCity28));

        // 宁夏
        List<SubCity> subCity29 = new ArrayList<>();
        // 银川
        city = new ArrayList<>();
        // Province "30" alternates leaf groups and leafless entries across "3001" to "3005".
        city.add(new City("300101", "灵武市"));
        subCity29.add(new SubCity("3001", "银川市", city));

        subCity29.add(new SubCity("3002", "石嘴山市"));

        // 吴忠
        city = new ArrayList<>();
        city.add(new City("300301", "青铜峡市"));
        subCity29.add(new SubCity("3003", "吴忠市", city));

        subCity29.add(new SubCity("3004", "固原市"));
        subCity29.add(new SubCity("3005", "中卫市"));

        cities.add(new Cities("30", "宁夏", subCity29));

        // 新疆
        List<SubCity> subCity30 = new ArrayList<>();
        // Province "31" starts with two leafless entries. From "3103" onward, every entry has its
        // own leaf list.
        subCity30.add(new SubCity("3101", "乌鲁木齐市"));
        subCity30.add(new SubCity("3102", "克拉玛依市"));

        // 吐鲁番地区
        city = new ArrayList<>();
        city.add(new City("310301", "吐鲁番市"));
        subCity30.add(new SubCity("3103", "吐鲁番地区", city));

        // 哈密地区
        city = new ArrayList<>();
        city.add(new City("310401", "哈密市"));
        subCity30.add(new SubCity("3104", "哈密地区", city));

        // 昌吉回族自治州
        city = new ArrayList<>();
        city.add(new City("310501", "昌吉市"));
        city.add(new City("310502", "阜康市"));
        subCity30.add(new SubCity("3105", "昌吉回族自治州", city));

        // 博尔塔拉蒙古自治州
        city = new ArrayList<>();
        city.add(new City("310601", "博乐市"));
        subCity30.add(new SubCity("3106", "博尔塔拉蒙古自治州", city));

        // 巴音郭楞蒙古自治州
        city = new ArrayList<>();
        city.add(new City("310701", "库尔勒市"));
        subCity30.add(new SubCity("3107", "巴音郭楞蒙古自治州", city));

        // 阿克苏地区
        city = new ArrayList<>();
        city.add(new City("310801", "阿克苏市"));
        subCity30.add(new SubCity("3108", "阿克苏地区", city));

        // 克孜勒苏柯尔克孜自治州
        city = new ArrayList<>();
        city.add(new City("310901", "阿图什市"));
        subCity30.add(new SubCity("3109", "克孜勒苏柯尔克孜自治州", city));

        // 喀什地区
        city = new ArrayList<>();
        city.add(new City("311001", "喀什市"));
        subCity30.add(new SubCity("3110", "喀什地区", city));

        // 和田地区
        city = new ArrayList<>();
        city.add(new City("311101", "和田市"));
        subCity30.add(new SubCity("3111", "和田地区", city));

        // 伊犁哈萨克自治州
        city = new ArrayList<>();
        city.add(new City("311201", "伊宁市"));
        city.add(new City("311202", "奎屯市"));
        subCity30.add(new SubCity("3112", "伊犁哈萨克自治州", city));

        // 塔城地区
        city = new ArrayList<>();
        city.add(new City("311301", "塔城市"));
        city.add(new City("311302", "乌苏市"));
        subCity30.add(new SubCity("3113", "塔城地区", city));

        // 阿勒泰地区
        city = new ArrayList<>();
        city.add(new City("311401", "阿勒泰市"));
        subCity30.add(new SubCity("3114", "阿勒泰地区", city));

        // Province "31" is the last one appended with a second-level list; it has fourteen
        // entries, "3101" to "3114". Codes "32" to "36" follow, built with the two-argument Cities
        // constructor and no child list.
        cities.add(new Cities("31", "新疆", subCity30));

        // 台湾
        cities.add(new Cities("32", "台湾"));

        // 香港
        cities.add(new Cities("33", "香港"));

        // 澳门
        cities.add(new Cities("34", "澳门"));

        // 国外
        cities.add(new Cities("35", "国外"));

        // 国内
        cities.add(new Cities("36", "国内"));

        // The returned list holds 36 top entries in code order. Only codes "01" to "31" were given
        // a SubCity list, so code that walks down to the second level must not assume that every
        // top entry was built with one.
        return cities;
    }

}
