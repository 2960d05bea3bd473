/*
 * Carries the input for adding a three-times project: a cid, a device given by id, number and
 * name, and room ids and names.
 */
package cn.belrilia.rho.modules.sys.model.f.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class FThreeTimesProjectAddParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long cid;

    private Long deviceId;

    private String deviceNo;

    private String deviceName;

    private String roomIds;

    private String roomNames;
}
