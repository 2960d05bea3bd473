// Stand-in: query of the outside datacentre ISysOperationFileProvideService.getFilesByUrlAndType.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysOperationFileModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 备注（请求所到的主机名） */
    private String remarks;

    /** 页面路径 */
    private String url;

    /** 系统范围 UserSystemWideEnum */
    private Integer type;
}
