package com.allalix.yxrequest.raise.entity.latex;

import java.io.Serializable;
import java.util.List;

public class Practice implements Serializable {
    private Practice.Blocks blocks;
    private List<Object> description;

    public Practice.Blocks getBlocks() {
        return blocks;
    }

    public List<Object> getDescription() {
        return description;
    }

    public static class Blocks {
        private List<Stem> stems;
        private List<Object> types;

        public List<Stem> getStems() {
            return stems;
        }

        public List<Object> getTypes() {
            return types;
        }
    }
}
