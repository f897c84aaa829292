/*
 * Holds the document count, deleted count and store size as an immutable IndexInfo, which is
 * filled through its Builder's chained setters and fixed when build is called.
 */
package kz.lanvaro.util.index.data;

/**
 * Index data summaries.
 */
public class Index {

    /**
     * Document count, deleted document count and store size of one or more indices.
     */
    public static class IndexInfo {

        /**
         * These fields are copied from the builder at construction and are final, so an IndexInfo
         * never changes after build.
         */
        private final int count;
        private final int deleted;
        private final long sizeInBytes;

        private IndexInfo(Builder builder) {
            this.count = builder.count;
            this.deleted = builder.deleted;
            this.sizeInBytes = builder.sizeInBytes;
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

        public long getSizeInBytes() {
            return sizeInBytes;
        }

        public static class Builder {

            /**
             * Any setter that is not called leaves its field at 0. Because build copies the
             * current values, one Builder can go on being set and built again without altering an
             * IndexInfo it has already built.
             */
            private int count;
            private int deleted;
            private long sizeInBytes;

            public Builder setCount(int count) {
                this.count = count;
                return this;
            }

            public Builder setDeleted(int deleted) {
                this.deleted = deleted;
                return this;
            }

            public Builder setSizeInBytes(long sizeInBytes) {
                this.sizeInBytes = sizeInBytes;
                return this;
            }

            public IndexInfo build() {
                return new IndexInfo(this);
            }
        }
    }
}
