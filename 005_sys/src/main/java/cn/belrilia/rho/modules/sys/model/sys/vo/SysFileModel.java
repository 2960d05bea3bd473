package cn.belrilia.rho.modules.sys.model.sys.vo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * <p>
 * 文件
 * </p>
 *
 */

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Accessors(chain = true)
public class SysFileModel implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2238552637273500625L;

    /**
     * id
     */
    private Long id;

    /**
     * OSS上传后地址
     */
    private String ossUrl;

    /**
     * 资源类型
     */
    private Integer resource;

    /**
     * 上传时文件名
     */
    private String fileName;

    /**
     * 文件大小
     */
    private String fileSize;

    /**
     * 文件格式
     */
    private String fileExt;

    /**
     * 文件hash
     */
    private String fileHash;

    /**
     * 上传IP
     */
    private String creatorIp;

    /**
     * 完整路径
     */
    private String fullOssUrl;

}
