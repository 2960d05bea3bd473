/*
 * Maps one row of table b_company_error through MyBatis-Plus, recording check results for a
 * company identified by cid, with the primary key id assigned by database auto-increment. Most
 * columns hold small integer codes for one checked item each, and their meanings come from the
 * field comments, such as 0 not checked, 1 success, 2 partial match and 3 failure. The room and
 * device columns instead hold mismatch counts. Lombok generates getters, setters and toString, and
 * because of chained accessors each setter returns this, so calls can be strung together, as in
 * new BCompanyError().setCid(5L).setOrgErr(3). equals and hashCode compare only the fields
 * declared here and ignore those inherited from BaseEntity, so two objects that differ only in
 * inherited state count as equal. The field staffRay is bound to column staff_ray_err through its
 * @TableField name, so queries must use the column name rather than the field name.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 企业错误
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
@TableName("b_company_error")
public class BCompanyError extends BaseEntity implements Serializable {

    /**
     * Fixed at 1L so serialized instances stay readable while the class shape is compatible, and
     * changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 公司ID
     */
    @TableField("cid")
    private Long cid;

    /**
     * 企业名称
     */
    @TableField("hospital_name_err")
    private Integer hospitalNameErr;

    /**
     * 企业名（方便查看）
     */
    @TableField("name_err")
    private Integer nameErr;

    /**
     * 信用代码
     */
    @TableField("credit_code_err")
    private Integer creditCodeErr;

    /**
     * 制度机构类型
     */
    @TableField("type_err")
    private Integer typeErr;

    /**
     * 使用楼层数
     */
    @TableField("floor_num_err")
    private Integer floorNumErr;

    /**
     * 企业工商注册地（区域id）
     */
    @TableField("registered_area_id_err")
    private Integer registeredAreaIdErr;

    /**
     * 工商注册地详细地址
     */
    @TableField("registered_address_err")
    private Integer registeredAddressErr;

    /**
     * 企业实际经营地（区域id）
     */
    @TableField("area_id_err")
    private Integer areaIdErr;

    /**
     * 实际经营地详细地址
     */
    @TableField("address_err")
    private Integer addressErr;

    /**
     * 企业法定代表人
     */
    @TableField("legal_name_err")
    private Integer legalNameErr;

    /**
     * 法人电话
     */
    @TableField("legal_tel_err")
    private Integer legalTelErr;

    /**
     * 企业负责人
     */
    @TableField("main_leader_name_err")
    private Integer mainLeaderNameErr;

    /**
     * 负责人电话
     */
    @TableField("main_leader_tel_err")
    private Integer mainLeaderTelErr;

    /**
     * 0未检测 1成功 2部分匹配 3失败
     */
    @TableField("org_err")
    private Integer orgErr;

    /**
     * 0未检测 1成功 2部分匹配 3失败
     */
    @TableField("staff_ray_err")
    private Integer staffRay;

    /**
     * 0 ""  1" 在岗人员长度处于1~10000以外
     */
    @TableField("staff_ray_on_post_err")
    private Integer staffRayOnPostErr;

    /**
     * 0 ""  1"人员名单对应错误
     */
    @TableField("staff_ray_err_table_err")
    private Integer staffRayErrTableErr;

    /**
     * 0未检测 1未填写  2 输入有误
     */
    @TableField("ray_group_org_name_err")
    private Integer rayGroupOrgNameErr;

    /**
     * 0 ""  1"部门名未填写" 2部门名有误"
     */
    @TableField("ray_group_department_name_err")
    private Integer rayGroupDepartmentNameErr;

    /**
     * 0 ""  1"放射学执业小组成立文件未上传";
     */
    @TableField("ray_group_founding_file_err")
    private Integer rayGroupFoundingFileErr;

    /**
     * 0未检测 1未填写  2 输入有误
     */
    @TableField("manager_err")
    private Integer managerErr;

    /**
     * 0 ""  1"放射设备管理员工作电话未填写";
     */
    @TableField("manager_phone_err")
    private Integer managerPhoneErr;

    /**
     * 0 ""  1"放射设备管理员工作电话格式不对";
     */
    @TableField("manager_phone_format_err")
    private Integer managerPhoneFormatErr;

    /**
     * 0成功 1失败
     */
    @TableField("e_machine_room_err")
    private Integer eMachineRoomErr;

    /**
     * 机房数不一致数
     */
    @TableField("e_machine_room_err_num")
    private Integer eMachineRoomErrNum;

    /**
     * 0成功 1失败
     */
    @TableField("e_device_err")
    private Integer eDeviceErr;

    /**
     * 设备数不一致数
     */
    @TableField("e_device_err_num")
    private Integer eDeviceErrNum;
}
