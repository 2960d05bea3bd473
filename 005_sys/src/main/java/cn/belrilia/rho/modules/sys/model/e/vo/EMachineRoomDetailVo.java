/*
 * Describes one site with its company and address ids and names, licence and warning flags, and
 * the device and source lists attached to it.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class EMachineRoomDetailVo implements Serializable {

    private static final long serialVersionUID = 8195400584960196168L;
    //场所的Id
    private Long id;

    //单位Id
    private Long cid;

    //场所地址Id
    private Long addrId;

    //场所的名称
    private String name;

    //单位的名称
    private String companyName;

    //场所地址的名称
    private String addrName;
    private String roomCode;

    private Integer isOnboard;

    //等级
    private Integer level;

    //是否启用
    private Integer enableStatus;

    //诊断类型
    private String diagnosisType;

    private Integer licenseStatus;
    private Integer licenseStatusType;

    //预警状态
    private Integer warningStatus;

    //设备列表
    private List<EMachineRoomDeviceVo> deviceList;
    private List<EMachineRoomSourceVo> sourceList;



}
