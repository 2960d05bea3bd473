package cn.belrilia.rho.modules.sys.model.m.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.util.StringUtils;

/**
 * Description: 在线监控设备
 */
@Data
public class OnlineMonitoringDeviceModel implements Serializable {

    private Long id;
    /**设备名称*/
    private String deviceName;
    /**设备类型*/
    private String type;
    /**设备类型(中文)*/
    private String typeStr;
    /**状态*/
    private Byte status;
    /**状态(中文)*/
    private String statusStr;
    /**省*/
    private String provinceName;
    /**市*/
    private String cityName;
    /**县*/
    private String areaName;
    /**街道/县城*/
    private String streetName;
    /**安装单位区域详情*/
    private String areaDetailName;
    /**企业ID*/
    private Long cid;
    /**公司名称*/
    private String companyName;
    /**安装位置*/
    private String position;
    /**监控因子ID*/
    private Long factorId;
    /**监控因子名称*/
    private String factorName;
    /**预警值*/
    private String earlyWarning;
    /**超标倍数*/
    private String alarmVdata;
    /**最新超标时间*/
    private Date latestAlarmDate;
    /**最新超标时间*/
    private String latestAlarmDateStr;
    /**设备接入时间*/
    private Date deviceAccessTime;
    /**设备更新时间*/
    private Date deviceUpdateTime;
    /**数据类型*/
    private String dataType;
    /**是否有效*/
    private Boolean isValid;

    /**
     * Replaces the setter Lombok would generate, so every status change also refreshes statusStr.
     * Codes 0, 1 and 2 each get a label; any other code, or null,
     * clears it.
     */
    public void setStatus(Byte status) {
        if (status == null){
            setStatusStr(null);
        }else if (status == 0){
            setStatusStr("\u6b63\u5e38");
        }else if (status == 1){
            setStatusStr("\u62a5\u8b66");
        }else if (status == 2){
            setStatusStr("\u79bb\u7ebf");
        }else {
            setStatusStr(null);
        }
        this.status = status;
    }

    /**
     * 设置设备安装单位所在详细地址
     * @param spliter
     */
    public void settingDetailName(String spliter){

        StringBuffer fullName = new StringBuffer();

        String provinceName1 = this.getProvinceName();
        String cityName1 = this.getCityName();
        String areaName1 = this.getAreaName();
        String streetName1 = this.getStreetName();
        if (StringUtils.hasText(provinceName1)){
            fullName.append(provinceName1);
        }
        // The splitter goes only before city, area and street. With a blank province, the result
        // starts with it, e.g. "-" and city "A" give "-A".
        if (StringUtils.hasText(cityName1)){
            fullName.append(spliter);
            fullName.append(cityName1);
        }
        if (StringUtils.hasText(areaName1)){
            fullName.append(spliter);
            fullName.append(areaName1);
        }
        if (StringUtils.hasText(streetName1)){
            fullName.append(spliter);
            fullName.append(streetName1);
        }

        // Always overwrites areaDetailName. If all four parts are blank, it becomes an empty
        // string, not null.
        setAreaDetailName(fullName.toString());
    }


}
