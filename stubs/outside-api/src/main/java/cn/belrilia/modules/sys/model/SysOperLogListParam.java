// Stand-in: search parameter of the password-change log (ISysOperLogChProvider / SysPasswordLogMapper).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysOperLogListParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 页码 */
    private Integer page;

    /** 每页条数 */
    private Integer rows;

    /** 数据所属 OperatorDataSourceEnum */
    private Integer dataOf;
}
