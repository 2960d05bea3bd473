/*
 * Chooses the administrative area an operation may act on by comparing the logged-in user's area
 * with an area given as a parameter. A missing user area is an error. A missing parameter area
 * falls back to the user's area. A narrower parameter area is accepted only when it lies inside
 * the user's area at the user's own level.
 */
package cn.belrilia.rho.modules.sys.utils;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;

import javax.smarthse.framework.exception.ServiceException;

public class AreaUtils {

    /**
     * 比对登录用户的区划权限和参数给定的区划权限，选择最终可以执行操作的区划权限
     */
    public static SysAreaVo analysisAreaPermissions(SysAreaVo loginUserArea, SysAreaVo paramArea){
        if (loginUserArea==null){
            throw new ServiceException("登录账号无区域数据");
        }
        if (paramArea==null){
            return loginUserArea;
        }

        //0 国内级 1 省级 2 市级 3 区县级 4 街道级
        if (loginUserArea.getLevel()>=paramArea.getLevel()){
            return loginUserArea;
        }else if (loginUserArea.getLevel()<paramArea .getLevel()){
           // Each level compares the ID of that level: a level 1 user in province P given a level
           // 3 area in province P gets that area, but keeps its own area if the province differs;
           // level 0 accepts any narrower area.
           if (loginUserArea.getLevel()==0){
                return paramArea;
            }else if (loginUserArea.getLevel()==1){
               return loginUserArea.getProvinceId().equals(paramArea.getProvinceId())?paramArea:loginUserArea;
            } else if (loginUserArea.getLevel()==2){
                return loginUserArea.getCityId().equals(paramArea.getCityId())?paramArea:loginUserArea;
            } else if (loginUserArea.getLevel()==3){
                return loginUserArea.getAreaId().equals(paramArea.getAreaId())?paramArea:loginUserArea;
            } else if (loginUserArea.getLevel()==4){
                return loginUserArea.getStreetId().equals(paramArea.getStreetId())?paramArea:loginUserArea;
            }else {
               // Levels outside 0 to 4 end here with an exception.
               throw new ServiceException("区域比对未知错误");
            }

        }else {
            throw new ServiceException("区域比对未知错误");
        }

    }
}
