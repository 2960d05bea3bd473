/*
 * Carries one row of the abnormal-staff list: company, staff reference, staff and manager type,
 * and for each checked item an integer error code paired with its display text. Lombok's @Data
 * generates the accessors, but each *ErrCn getter is hand-written, so its text is looked up in
 * StaffErrorEnum from the matching code on every call.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staffErr;

import cn.belrilia.rho.modules.sys.enums.err.StaffErrorEnum;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.io.Serializable;

import lombok.Data;

/**
 * 人员维护-异常人员列表
 *
 */
@Data
public class StaffErrVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.AUTO leaves this key to the database's auto-increment on insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    private Long cid;
    private String companyName;
    private Long staffBaseInfoId;
    /**
     * 人员类型
     */
    private Integer staffType;
    /**
     * 管理人员类型
     */
    private Integer managerType;
    /**
     * 身份证异常
     */
    private Integer idcardErr;
    /**
     * The *Cn fields can be set, but their getters below ignore them; change the code field to
     * change the text.
     */
    private String idcardErrCn;
    private Integer phoneErr;
    private String phoneErrCn;
    private Integer raTypeErr;
    private String raTypeErrCn;
    /**
     * 岗位异常
     */
    private Integer postErr;
    private String postErrCn;
    /**
     * 岗位状态异常
     */
    private Integer postStatusErr;
    private String postStatusErrCn;
    private Integer orgErr;
    private String orgErrCn;
    private Integer weErr;
    private String weErrCn;
    private Integer rayStaffTimeErr;
    private String rayStaffTimeErrCn;

    /**
     * Each getter passes its own StaffErrorEnum category, so pairing one with the wrong category
     * would return another item's text.
     */
    public String getIdcardErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.ID_CARD, idcardErr);
    }

    public String getPhoneErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.PHONE, phoneErr);
    }

    public String getRaTypeErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.RA_TYPE, raTypeErr);
    }

    public String getPostErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.POST, postErr);
    }

    public String getPostStatusErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.POST_STATUS, postStatusErr);
    }

    public String getOrgErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.ORG, orgErr);
    }

    public String getWeErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.WE, weErr);
    }

    public String getRayStaffTimeErrCn() {
        return StaffErrorEnum.getCn(StaffErrorEnum.RAY_STAFF_TIME, rayStaffTimeErr);
    }
}
