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
        private List<String> types;

        public List<Stem> getStems() {
            return stems;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
