/*
 * Carries one device check record as a serializable value object: hospital and device identity,
 * sealed-source and mobility details, the check report, the operation applied, and sync and data
 * error markers. Lombok generates its accessors, so other code moves data only through plain
 * getters and setters.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class WandaFswsDeviceCheckDataVo implements Serializable {

    /**
     * A fixed serialVersionUID lets Java deserialization accept older streams after compatible
     * field changes; changing it rejects them.
     */
    private static final long serialVersionUID = 1L;
    //唯一主键
    private Long id;
    /**
     * 原始检测唯一ID
     */
    private String sourceId;
    /**
     * 检测ID
     */
    private String checkId;
    /**
     * 医院名称
     */
    private String hospitalName;
    /**
     * 统一社会信用代码
     */
    private String hospitalCreditCode;
    /**
     * Hospital identifier kept in two prefixed forms as independent strings; nothing here keeps
     * them consistent.
     */
    private String zwyHospitalId;
    private String rhoHospitalId;

    /**
     * Device identifier uses the same two-prefix pairing as the hospital fields.
     */
    private String zwyDeviceId;
    private String rhoDeviceId;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * 设备编号
     */
    private String deviceNo;
    /**
     * 是否为密封源
     */
    private String ifSealedSource;
    /**
     * Stored independently of ifSealedSource; the class does not require one when the other is
     * set.
     */
    private String sealedSourceId;
    /**
     * 设备移动状态
     */
    private String deviceMoveType;
    /**
     * 床边诊疗类型
     */
    private String bedsideType;
    /**
     * 车载移动类型
     */
    private String vehicleType;
    /**
     * 所在机房
     */
    private String zwyEngineRoomIds;
    /**
     * 结论
     */
    private String result;
    /**
     * 检测报告名称
     */
    private String checkReportName;
    /**
     * Report number sits beside name and path with no format check.
     */
    private String checkReportNo;
    /**
     * 检测报告路径
     */
    private String checkReportUrl;
    /**
     * 是否影响报告
     */
    private String isInfulenceReport;
    /**
     * 处理类型
     */
    private String dealType;
    /**
     * 操作类型
     */
    private String optType;
    /**
     * 原始数据ID
     */
    private String oldSourceId;
    /**
     * 操作原因
     */
    private String optReason;
    //数据拉取时间
    private Date loadTime;
    //业务唯一键
    private String uniqueid;
    //同步异常类型
    private Integer syncErrType;

    //数据异常类型
    private Integer dataErrType;
    //数据异常描述
    private String dataErrDesc;


}
