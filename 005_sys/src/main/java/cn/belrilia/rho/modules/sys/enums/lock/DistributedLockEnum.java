/*
 * Names the purposes of distributed locks, each with a key and a description; the getters are its
 * only members.
 */
package cn.belrilia.rho.modules.sys.enums.lock;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * <p>
 * 描述 ：分布式锁枚举 <br/>
 * </p>
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum DistributedLockEnum {

    /**
     * 用于新增、编辑人员
     */
    EDIT_STAFF_INFO("EDIT_STAFF_INFO:", "人员新增与编辑"),
    /**
     * 用于人员信息批量导入接口
     */
    IMPORT_STAFF_BATCH("IMPORT_STAFF_BATCH:", "人员导入"),
    /**
     * 用于设备信息批量导入接口
     */
    IMPORT_DEVICE_BATCH("IMPORT_DEVICE_BATCH:", "设备导入"),

    /**
     * 用于机房信息批量导入接口
     */
    IMPORT_MACHINE_ROOM_BATCH("IMPORT_MACHINE_ROOM_BATCH:","机房导入");

    /**
     * Each key is the constant's name followed by a colon, so the keys differ from one constant to
     * the next.
     */
    private String key;

    private String des;

}
