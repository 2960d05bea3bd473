package cn.belrilia.rho.modules.sys.model.b.vo.company.err;

import java.io.Serializable;

import lombok.Data;

/**
 * 企业错误（信息完整性）信息
 */
@Data
public class CompanyErrorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    private Long id;

    /**
     * 公司ID
     */
    private Long cid;

    /**
     * 企业名称
     */
    private Integer hospitalNameErr;

    /**
     * 企业名（方便查看）
     */
    private Integer nameErr;

    /**
     * 信用代码
     */
    private Integer creditCodeErr;

    /**
     * 制度机构类型
     */
    private Integer typeErr;

    /**
     * 使用楼层数
     */
    private Integer floorNumErr;

    /**
     * 企业工商注册地（区域id）
     */
    private Integer registeredAreaIdErr;

    /**
     * 工商注册地详细地址
     */
    private Integer registeredAddressErr;

    /**
     * 企业实际经营地（区域id）
     */
    private Integer areaIdErr;

    /**
     * 实际经营地详细地址
     */
    private Integer addressErr;

    /**
     * 企业法定代表人
     */
    private Integer legalNameErr;

    /**
     * 法人电话
     */
    private Integer legalTelErr;

    /**
     * 企业负责人
     */
    private Integer mainLeaderNameErr;

    /**
     * 负责人电话
     */
    private Integer mainLeaderTelErr;

    /**
     * 0未检测 1成功 2部分匹配 3失败
     */
    private Integer orgErr;

    /**
     * 0未检测 1成功 2部分匹配 3失败
     */
    private Integer staffRay;

    /**
     * 0 ""  1" 在岗人员长度处于1~10000以外
     */
    private Integer staffRayOnPostErr;

    /**
     * 0 ""  1"人员名单对应错误
     */
    private Integer staffRayErrTableErr;

    /**
     * 0未检测 1未填写  2 输入有误
     */
    private Integer rayGroupOrgNameErr;

    /**
     * 0 ""  1"部门名未填写" 2部门名有误"
     */
    private Integer rayGroupDepartmentNameErr;

    /**
     * 0 ""  1"放射学执业小组成立文件未上传";
     */
    private Integer rayGroupFoundingFileErr;

    /**
     * 0未检测 1未填写  2 输入有误
     */
    private Integer managerErr;

    /**
     * 0 ""  1"放射设备管理员工作电话未填写";
     */
    private Integer managerPhoneErr;

    /**
     * 0 ""  1"放射设备管理员工作电话格式不对";
     */
    private Integer managerPhoneFormatErr;

    /**
     * 0成功 1失败
     */
    private Integer eMachineRoomErr;

    /**
     * 机房数不一致数
     */
    private Integer eMachineRoomErrNum;

    /**
     * 0成功 1失败
     */
    private Integer eDeviceErr;

    /**
     * 设备数不一致数
     */
    private Integer eDeviceErrNum;

    /**
     * 信息完整状态（为空时按 0 处理）
     */
    private Integer informationStatus;
}
