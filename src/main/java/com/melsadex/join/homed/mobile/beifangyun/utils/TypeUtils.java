/*
 * Maps content-label type ids, kept as decimal strings, to display info: a name, a one-character
 * icon string and a hex colour. getInstance creates the singleton and fills the shared static map,
 * and fills it again if it is found empty. geTypeItemInfo looks up a type there and falls back to
 * a default "全部" entry. Code should go through getInstance before calling geTypeItemInfo, because
 * an empty map makes every lookup return the default.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.text.TextUtils;

import com.melsadex.join.homed.Config;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.HashMap;

public class TypeUtils {

    /**
     * Static and shared by all callers. Keys are built with ""+int, so a lookup must use the plain
     * decimal form, for example "879" and not "0879".
     */
    static HashMap<String,TypeItemInfo> typeLists = new HashMap<String,TypeItemInfo>();
    private static TypeUtils mUtils;

    /**
     * Synchronized, so creating the instance and refilling the map do not overlap between threads
     * that call this method.
     */
    public static synchronized TypeUtils getInstance() {
        if (mUtils == null) {
            mUtils = new TypeUtils();
            initData();
        }else {
            if(typeLists.size() <= 0) {
                initData();
            }
        }

        return mUtils;
    }

    private  static void initData(){

        // Cleared first so a refill starts from nothing. A later put with the same key replaces
        // the earlier entry, so if two label constants share a value, the last one wins.
        typeLists.clear();
        typeLists.put("0",new  TypeItemInfo(0,"全部","\u4e77" ,"#b16b37"));
        typeLists.put(""+Config.LABEL_CHANNEL,new  TypeItemInfo(Config.LABEL_CHANNEL,"电视直播","\u4e70" ,"#E7507B"));
        typeLists.put(""+Config.LABEL_VOD,new  TypeItemInfo(Config.LABEL_VOD,"精彩点播","\u4e71" ,"#F26C60"));
        typeLists.put(""+Config.LABEL_LOOKBACK,new  TypeItemInfo(Config.LABEL_LOOKBACK,"电视回看","\u4e72" ,"#7687F1"));
        typeLists.put(""+Config.LABEL_ZONGYI,new  TypeItemInfo(Config.LABEL_ZONGYI,"","\u4e73" ,"#FBA405"));
        typeLists.put(""+Config.LABEL_MUSIC,new  TypeItemInfo(Config.LABEL_MUSIC,"","\u4e74" ,"#58B2D4"));
        typeLists.put(""+Config.LABEL_IPANEL,new  TypeItemInfo(Config.LABEL_IPANEL,"","\u4e75" ,"#F28300"));
        typeLists.put(""+Config.LABEL_NEWS,new  TypeItemInfo(Config.LABEL_NEWS,"","\u4e78" ,"#65CCED"));


        typeLists.put(""+Config.LABEL_SERIES,new  TypeItemInfo(Config.LABEL_SERIES,"","\u4f1e" ,"#FF7C9E"));//剧集
        typeLists.put(""+Config.LABEL_SPORT,new  TypeItemInfo(Config.LABEL_SPORT,"","\u4f84" ,"#4690e9"));//体育
        typeLists.put(""+Config.LABEL_LIFE,new  TypeItemInfo(Config.LABEL_LIFE,"","\u4f84" ,"#4690e9"));//生活
        typeLists.put(""+Config.LABEL_JIAOYU,new  TypeItemInfo(Config.LABEL_JIAOYU,"","\u4e2b" ,"#69Ba53"));//教育
        typeLists.put(""+Config.LABEL_DONGMAN,new  TypeItemInfo(Config.LABEL_DONGMAN,"动漫","\u4e76",  "#ff6633"));//动漫

        typeLists.put(""+Config.LABEL_JISHI,new  TypeItemInfo(Config.LABEL_JISHI,"纪实","\u4f85",  "#e2ab13"));//纪实

        typeLists.put(""+MobileApplication.LABEL_BFBOOK,new  TypeItemInfo(MobileApplication.LABEL_BFBOOK,"北方书城","\u5551",  "#66ccee"));//北方书城

        typeLists.put("10002",new  TypeItemInfo(10002,"","\u4eb0" ,"#EBB523"));
        // The key comes from LABEL_VRPLAY, but the stored type is the literal 10101, so getType
        // returns 10101 whatever that constant holds.
        typeLists.put(""+MobileApplication.LABEL_VRPLAY,new  TypeItemInfo(10101,"","\u5539" ,"#faa404"));//VRPLAY


        // These entries use literal keys whose stored type equals the key's number.
        typeLists.put("879",new  TypeItemInfo(879,"","\u4f7b" ,"#F28300"));
        typeLists.put("926",new  TypeItemInfo(926,"","\u4e65" ,"#19B5B6"));
        typeLists.put("940",new  TypeItemInfo(940,"","\u4e78" ,"#65CCED"));

    }

    /**
     * Never returns null. An empty or null type, an empty map or an unknown key gives a new
     * default item; for example, "12345" with no entry returns type 0, "全部", colour #b16b37. Items
     * found in the map are the shared objects, so calling their setters changes what later lookups
     * return.
     */
    public TypeItemInfo geTypeItemInfo(String type){
        TypeItemInfo typeItemInfo = null;
        if(typeLists.size()>0&&!TextUtils.isEmpty(type)){
            typeItemInfo = typeLists.get(type);
            if(typeItemInfo==null) {
                typeItemInfo = new TypeItemInfo(0, "全部", "\u4e77", "#b16b37");//b16b37
            }
        }else {
            typeItemInfo = new TypeItemInfo(0, "全部", "\u4e77", "#b16b37");//b16b37
        }
        return typeItemInfo;
    }

   /**
    * Mutable display record for one type. The setters change the object in place.
    */
   public static class TypeItemInfo{


        private int type;//类型
        private String stagename;//名称
        private String icon;
        private String color;//颜色

       public TypeItemInfo(int _type, String _stagename, String _icon, String _color) {
           this.type = _type;
           this.stagename = _stagename;
           this.icon = _icon;
           this.color = _color;
       }

       public int getType() {
           return type;
       }

       public void setType(int type) {
           this.type = type;
       }

       public String getStagename() {
           return stagename;
       }

       public void setStagename(String stagename) {
           this.stagename = stagename;
       }

       public String getIcon() {
           return icon;
       }

       public void setIcon(String icon) {
           this.icon = icon;
       }

       public String getColor() {
           return color;
       }

       public void setColor(String color) {
           this.color = color;
       }
   }


}
