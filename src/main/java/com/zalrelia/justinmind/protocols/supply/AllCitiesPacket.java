/*
 * Requests every city and rebuilds the flat reply into a three-level tree keyed by id length:
 * 2-character ids become Cities, 4-character ids nest under the Cities sharing their first two
 * characters, and 6-character ids nest under the SubCity sharing their first four.
 */
package com.zalrelia.justinmind.protocols.supply;

import com.google.gson.reflect.TypeToken;
import com.zalrelia.justinmind.protocols.BasePacket;
import com.zalrelia.justinmind.protocols.supply.model.Cities;
import com.zalrelia.justinmind.protocols.supply.model.City;
import com.zalrelia.justinmind.protocols.supply.model.SubCity;

import java.util.ArrayList;
import java.util.List;

public class AllCitiesPacket extends BasePacket {
	public AllCitiesPacket() {
		super();
		getBody().put("requestid", "allCities");
	}

	public List<Cities> getCities() {
		if (this.getBody().containsKey("cities")) {
			List<City> citys = gson.fromJson(gson.toJson(getBody().get("cities")), new TypeToken<List<City>>() {
			}.getType());
			List<Cities> list = new ArrayList<>();
			// Ids of any other length are ignored at every level.
			for (City c : citys) {
				if (c.getId().length() == 2) {
					Cities cc = new Cities();
					cc.setId(c.getId());
					cc.setName(c.getName());
					list.add(cc);
				}
			}
			for (int i = 0; i < list.size(); ++i) {
				for (City c : citys) {
					// Example: "1101" joins the top-level entry "11"; a child whose prefix matches
					// no parent is dropped.
					if (c.getId().length() == 4 && list.get(i).getId().equals(c.getId().substring(0, 2))) {
						List<SubCity> subCity = list.get(i).getSubCity();
						SubCity sc = new SubCity();
						sc.setName(c.getName());
						sc.setId(c.getId());
						subCity.add(sc);
					}
				}
			}
			for (int i = 0; i < list.size(); ++i) {
				if (list.get(i).getSubCity() != null) {
					for (int j = 0; j < list.get(i).getSubCity().size(); ++j) {
						for (City c : citys) {
							// Likewise "110105" lands under "1101"; each pass rescans the whole
							// flat list, so order within a level follows the reply order.
							if (c.getId().length() == 6
									&& list.get(i).getSubCity().get(j).getId().equals(c.getId().substring(0, 4))) {
								List<City> city = list.get(i).getSubCity().get(j).getCity();
								City ccc = new City();
								ccc.setId(c.getId());
								ccc.setName(c.getName());
								city.add(ccc);
							}
						}
					}
				}
			}
			return list;
		} else {
			return null;
		}
	}
}
