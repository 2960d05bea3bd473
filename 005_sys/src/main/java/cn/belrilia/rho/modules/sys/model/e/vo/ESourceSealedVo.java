/*
 * Serializable view object for one nuclide source record, holding its device link, nuclide code,
 * measured values, dates, a person-in-charge name that is marked for name desensitization, and the
 * devices it is currently bound to.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.framework.sensitive.annotation.Desensitization;
import cn.belrilia.framework.sensitive.enumd.DesensitizationType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ESourceSealedVo implements Serializable {

    private static final long serialVersionUID = 7718022349741307685L;

    private Long id;

    /** 设备ID **/
    private Long did;

    /** 核素唯一代码 **/
    private String nuclideUniqueCode;

    /** 活度值(Bq) **/
    private Float data1;

    private Integer data2;

    /** 最新检测日期 **/
    private Date measurementDate;

    /** 生产日期 **/
    private Date productionDate;

    /** 负责人 **/
    @Desensitization(type = DesensitizationType.NAME)
    private String personInCharge;

    /** 当前绑定设备列表 **/
    private List<EDeviceCurBindDeviceVo> curDeviceList;
}
