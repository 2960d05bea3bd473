// Stand-in for the outside platform: page operation-file configuration (version 1.0.0), read from pf_operation_file.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService(version = "1.0.0")
@RequiredArgsConstructor
public class SysOperationFileProvideServiceImpl implements ISysOperationFileProvideService {

    private final JdbcTemplate jdbcTemplate;

    /**
     * The files configured for the host in model.remarks; null when there are none. The model carries no
     * url or type and the result no member, so the host alone decides.
     */
    @Override
    public SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model) {
        List<SysOperationFileVo> list = jdbcTemplate.query("SELECT id FROM pf_operation_file WHERE remarks = ? ORDER BY id",
                (rs, i) -> new SysOperationFileVo(), model.getRemarks());
        return list.isEmpty() ? null : list.get(0);
    }
}
