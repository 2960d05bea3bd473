// Stand-in: parameter of the outside IDesensitizationFieldProviderService.selectRecordLogList.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class DesensitizationShowClickRecordListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 系统范围 UserSystemWideEnum */
    private Integer systemWide;

    /** 开始时间 */
    private Date beginTime;

    /** 结束时间 */
    private Date endTime;
}
