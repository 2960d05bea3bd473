/*
 * Maps BOrg entities to BOrgVo views, entity lists to view lists, and edit parameters to a new
 * BOrg. Each method returns null for null input, and the list method delegates each element to
 * entity2Vo.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BOrgConverterImpl implements BOrgConverter {

    @Override
    public BOrgVo entity2Vo(BOrg entity) {
        if (entity == null) {
            return null;
        }

        BOrgVo bOrgVo = new BOrgVo();

        // editTime and createDate reach the view, but subCid does not; param2Entity does the
        // reverse, setting subCid but not the two time fields.
        bOrgVo.setId(entity.getId());
        bOrgVo.setCid(entity.getCid());
        bOrgVo.setPid(entity.getPid());
        bOrgVo.setName(entity.getName());
        bOrgVo.setCascadeId(entity.getCascadeId());
        bOrgVo.setEditTime(entity.getEditTime());
        bOrgVo.setCreateDate(entity.getCreateDate());

        return bOrgVo;
    }

    @Override
    public List<BOrgVo> entityList2VoList(List<BOrg> entityList) {
        if (entityList == null) {
            return null;
        }

        // The list is presized to the input size and keeps element order; a null element maps to a
        // null entry.
        List<BOrgVo> list = new ArrayList<>(entityList.size());
        for (BOrg bOrg : entityList) {
            list.add(entity2Vo(bOrg));
        }

        return list;
    }

    @Override
    public BOrg param2Entity(BOrgEditParam param) {
        if (param == null) {
            return null;
        }

        BOrg bOrg = new BOrg();

        // pid and cascadeId place the organisation in its tree, so both are copied from the
        // parameter along with id, cid, subCid and name.
        bOrg.setId(param.getId());
        bOrg.setCid(param.getCid());
        bOrg.setSubCid(param.getSubCid());
        bOrg.setPid(param.getPid());
        bOrg.setName(param.getName());
        bOrg.setCascadeId(param.getCascadeId());

        return bOrg;
    }
}
