// Stand-in for the outside platform: page operation-file configuration (version 1.0.0), read from pf_operation_file.
package cn.belrilia.stubs.platform.provider;

import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

@DubboService(version = "1.0.0")
@RequiredArgsConstructor
public class SysOperationFileProvideServiceImpl implements ISysOperationFileProvideService {

    private final JdbcTemplate jdbcTemplate;

    /**
     * The file configured for the host in model.remarks and the page model.url (and model.type when given);
     * null when there is none.
     */
    @Override
    public SysOperationFileVo getFilesByUrlAndType(SysOperationFileModel model) {
        List<SysOperationFileVo> list = jdbcTemplate.query("SELECT id, url, type, file_url FROM pf_operation_file"
                        + " WHERE remarks = ? AND url = ? AND (? IS NULL OR type = ?) ORDER BY id",
                BeanPropertyRowMapper.newInstance(SysOperationFileVo.class), model.getRemarks(), model.getUrl(),
                model.getType(), model.getType());
        return list.isEmpty() ? null : list.get(0);
    }
}
