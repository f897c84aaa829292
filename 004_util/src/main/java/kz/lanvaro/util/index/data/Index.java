package kz.lanvaro.util.index.data;

/**
 * Index data summaries.
 */
public class Index {

    /**
     * Document count, deleted document count and store size of one or more indices.
     */
    public static class IndexInfo {

        private final int count;
        private final int deleted;
        private final long sizeInBbytes;

        private IndexInfo(Builder builder) {
            this.count = builder.count;
            this.deleted = builder.deleted;
            this.sizeInBbytes = builder.sizeInBbytes;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public int getCount() {
            return count;
        }

        public int getDeleted() {
            return deleted;
        }

        public long getSizeInBbytes() {
            return sizeInBbytes;
        }

        public static class Builder {

            private int count;
            private int deleted;
            private long sizeInBbytes;

            public Builder setCount(int count) {
                this.count = count;
                return this;
            }

            public Builder setDeleted(int deleted) {
                this.deleted = deleted;
                return this;
            }

            public Builder setSizeInBbytes(long sizeInBbytes) {
                this.sizeInBbytes = sizeInBbytes;
                return this;
            }

            public IndexInfo build() {
                return new IndexInfo(this);
            }
        }
    }
}
