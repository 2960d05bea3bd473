/*
 * A company's commitment letter for one key factor type, held as a file id; chained setters return
 * this, so fields can be set in one expression.
 */
package cn.belrilia.rho.modules.sys.model.g.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 企业自体安全管理承诺书
 */
@Data
@Accessors(chain = true)
public class GSelfCheckCommitmentVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    private Long id;

    /**
     * 企业id
     */
    private Long cid;

    /**
     * 关键要素类型
     */
    private Integer type;

    /**
     * 承诺书文件id
     */
    private Long commitmentFile;
}
