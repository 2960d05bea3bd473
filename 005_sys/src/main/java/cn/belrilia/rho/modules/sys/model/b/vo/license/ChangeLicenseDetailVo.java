/*
 * Holds the detail of one license change. It covers the company, type and target, the admin
 * license outcome, the signed file, the linked device, the device relations and the operation log.
 * Lombok supplies accessors, and each setter returns this for chaining.
 */
package cn.belrilia.rho.modules.sys.model.b.vo.license;

import cn.belrilia.rho.modules.sys.model.e.param.ERelationDto;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ChangeLicenseDetailVo implements Serializable {

    /**
     * Keep this value fixed, because changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1392332817061498939L;

    /**
     * 主键ID
     */
    private Long id;

    /**
     * 公司编号
     */
    private Long cid;

    private String type;

    private String subType;

    private String title;

    // 目标编号
    private Long targetId;


    private Integer adminLicenseStatus;

    private LocalDateTime adminLicenseTime;

    private Long adminLicenseId;

    private LocalDateTime genTime;

    // 对应的签名文件编号
    private Long sdFileId;

    // 对应的签名文件链接
    private String sdFileUrl;

    // -- 设备
    private Long deviceId;

    private String deviceName;

    private Integer deviceType;

    private String deviceFactoryNo;

    /**
     * This is a java.util.Date, unlike the LocalDateTime timestamps above.
     */
    private Date lastCheckTime;

    private String locationName;

    // -- 证件与设备的关联
    private List<ERelationDto> licenseDeviceRelationList;

    // -- 操作日志
    private List<LicenseOptLogVo> optLogList;

}
