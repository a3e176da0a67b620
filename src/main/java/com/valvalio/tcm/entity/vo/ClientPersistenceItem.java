package com.valvalio.tcm.entity.vo;

import java.util.Arrays;
import java.util.List;

import com.valvalio.tcm.entity.meta.TcmConsultCatlog;
import com.valvalio.tcm.entity.meta.TcmConsultSym;
import com.valvalio.tcm.entity.meta.TcmHealthClassify;
import com.valvalio.tcm.entity.meta.TcmRegDiseaseCatlog;
import com.valvalio.tcm.entity.meta.TcmRegSkilledIllness;
import com.valvalio.tcm.entity.meta.TcmStaticCode;
import com.valvalio.tcm.entity.meta.TcmStaticRegion;
import com.valvalio.tcm.entity.meta.TcmUserHomeBanner;

/**
 * The static data the client keeps in its database. Each item names the key of its rows in the
 * data of /system/static/updateBaseStaticData.md and the table class they are stored as.
 */
public class ClientPersistenceItem {

	public static final List<StaticItem> userItems = Arrays.asList(
			new StaticItem("tcmStaticRegion", TcmStaticRegion.class),
			new StaticItem("tcmStaticCode", TcmStaticCode.class),
			new StaticItem("tcmConsultCatlog", TcmConsultCatlog.class),
			new StaticItem("tcmConsultSym", TcmConsultSym.class),
			new StaticItem("tcmUserHomeBanner", TcmUserHomeBanner.class),
			new StaticItem("tcmRegDiseaseCatlog", TcmRegDiseaseCatlog.class),
			new StaticItem("tcmRegSkilledIllness", TcmRegSkilledIllness.class),
			new StaticItem("tcmHealthClassify", TcmHealthClassify.class));

	public static class StaticItem {

		private final String name;
		private final Class<?> refClass;

		public StaticItem(String name, Class<?> refClass) {
			this.name = name;
			this.refClass = refClass;
		}

		public String getName() {
			return name;
		}

		public Class<?> getRefClass() {
			return refClass;
		}
	}
}
