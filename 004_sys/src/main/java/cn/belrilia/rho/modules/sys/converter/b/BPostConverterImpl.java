/*
 * Moves the same four fields, id, name, cid and type, between BPost and its view or edit
 * parameter. Lists are mapped one element at a time through entity2Vo, and null input gives null
 * throughout.
 */
package cn.belrilia.rho.modules.sys.converter.b;

import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.model.b.param.BPostEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class BPostConverterImpl implements BPostConverter {

    @Override
    public BPostVo entity2Vo(BPost entity) {
        if (entity == null) {
            return null;
        }

        BPostVo bPostVo = new BPostVo();

        // The view holds exactly the four fields that editParam2Entity copies, so a post loaded
        // and saved again carries the same data.
        bPostVo.setId(entity.getId());
        bPostVo.setName(entity.getName());
        bPostVo.setCid(entity.getCid());
        bPostVo.setType(entity.getType());

        return bPostVo;
    }

    @Override
    public List<BPostVo> entityList2VoList(List<BPost> list) {
        if (list == null) {
            return null;
        }

        // The output matches the input in size and order; an empty input gives an empty list, and
        // a null element becomes a null entry.
        List<BPostVo> list1 = new ArrayList<>(list.size());
        for (BPost bPost : list) {
            list1.add(entity2Vo(bPost));
        }

        return list1;
    }

    @Override
    public BPost editParam2Entity(BPostEditParam entity) {
        if (entity == null) {
            return null;
        }

        BPost bPost = new BPost();

        // The parameter is named entity but is the edit parameter; its four fields fill a newly
        // created BPost.
        bPost.setId(entity.getId());
        bPost.setName(entity.getName());
        bPost.setCid(entity.getCid());
        bPost.setType(entity.getType());

        return bPost;
    }
}
