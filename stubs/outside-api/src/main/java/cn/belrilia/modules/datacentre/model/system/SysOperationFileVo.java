// Stand-in: result of the outside datacentre ISysOperationFileProvideService.getFilesByUrlAndType (passed to the client as is).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.datacentre.model.system;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysOperationFileVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    /** 页面路径 */
    private String url;

    /** 系统范围 UserSystemWideEnum */
    private Integer type;

    /** 说明文件地址 */
    private String fileUrl;
}
