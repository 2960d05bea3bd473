/*
 * Search criteria made of two string lists, unique codes and machine room names; Lombok setters
 * return this, so calls chain.
 */
package cn.belrilia.rho.modules.sys.model.third.param;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SearchMachineRoomParam implements Serializable {

    private static final long serialVersionUID = 1283531254533351465L;

    private List<String> uniqueCodeList;

    private List<String> machineRoomNameList;

}
