/*
 * Looks up resource ids by name in the app's own package for five resource types. Every lookup
 * goes through the static mContext, which must be set before any call or it throws
 * NullPointerException.
 */
package org.cocos2dx.javascript;

import android.content.Context;

public class ConfigManager {

    public static Context mContext;

    public static int getDrawableResourseIdByName(String drawableName){
        // getIdentifier returns 0 when no resource has that name and type.
        return mContext.getResources().getIdentifier(drawableName, "drawable",mContext.getPackageName());
    }
    public static int getDrawableMipmapIdByName(String mipmapName){
        return mContext.getResources().getIdentifier(mipmapName, "mipmap",mContext.getPackageName());
    }
    public static int getStringResourseIdByName(String stringName){
        return mContext.getResources().getIdentifier(stringName, "string",mContext.getPackageName());
    }
    public static int getIdResourseIdByName(String idName){
        return mContext.getResources().getIdentifier(idName, "id",mContext.getPackageName());
    }
    public static int getLayoutResourseIdByName(String layoutName){
        return mContext.getResources().getIdentifier(layoutName, "layout",mContext.getPackageName());
    }

}
