/*
 * MyBatis-Plus entity for table sys_file describing one stored file: owning unit, source system,
 * optional source id, name, size, extension, hash, uploader IP and storage path. Because of exist
 * = false, fullOssUrl is never read from or written to the table and lives only in memory.
 */
package cn.belrilia.rho.modules.sys.entity.sys;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 系统文件
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@TableName("sys_file")
public class SysFile extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * MyBatis-Plus generates this on insert when it is null. Setters chain, so a row can be built
     * in one expression.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 单位id
     */
    private Long cid;

    /**
     * 来源系统
     */
    private Integer resource;

    /**
     * 源文件id（培训平台同步）
     */
    private Long sourceId;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 文件大小
     */
    private Long fileSize;

    /**
     * 文件后缀
     */
    private String fileExt;

    /**
     * 文件hash
     */
    private String fileHash;

    /**
     * 上传ip
     */
    private String creatorIp;

    /**
     * oss地址
     */
    private String ossUrl;

    /**
     * oss完整访问地址（非数据库字段）
     */
    @TableField(exist = false)
    private String fullOssUrl;
}
