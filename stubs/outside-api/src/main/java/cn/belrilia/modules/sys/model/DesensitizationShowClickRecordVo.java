// Stand-in: click-record row returned by the outside IDesensitizationFieldProviderService (passed to the client as is).
// The outside code is served by no registry; only the members this project's callers use.
package cn.belrilia.modules.sys.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class DesensitizationShowClickRecordVo implements Serializable {
    private static final long serialVersionUID = 1L;
}
