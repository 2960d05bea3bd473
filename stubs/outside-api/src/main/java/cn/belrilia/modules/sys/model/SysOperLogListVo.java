// Stand-in: password-change log row read by ISysOperLogChProvider / SysPasswordLogMapper (no member is read in Java).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class SysOperLogListVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
