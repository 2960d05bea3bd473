// Stand-in: password-change log row read by ISysOperLogChProvider / SysPasswordLogMapper, with the columns of the
// log row that the programs write through ISysOperLogProviderService.insertOperlog.
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class SysOperLogListVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String title;
    private Integer businessType;
    private Long cid;
    private String userName;
    private String operName;
    private String method;
    private String requestMethod;
    private String operUrl;
    private String operIp;
    private String operLocation;
    private String operParam;
    private String jsonResult;
    private Integer status;
    private String errorMsg;
    private Long createBy;
    private Date createDate;
    private Integer dataOf;
    private Integer dataSource;
}
