/*
 * Serializable Lombok holder mapping each user data key to its Long update timestamp.
 */
package cn.belrilia.rho.modules.rw.sync.vo;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class UserDataTs implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, Long> timestamps;

}
