/*
 * Holds one message as a two-level bean tree: the outer object carries a type string and a
 * MsgContentBean, which in turn carries scalar fields, a text, an id string and a list of
 * ImageInfoArrayBean entries. Every class is a plain mutable holder whose setters store the
 * argument as given and whose getters return the stored value, with no checks or derived values.
 * Nothing ties MsgType to which content fields are filled, so callers decide that themselves.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives one from the class
 * shape; adding, removing or retyping a field changes it and stops older serialized copies from
 * being read back.
 */
public class QAClassicMeg implements Serializable {

    private MsgContentBean MsgContent;
    private String MsgType;

    public MsgContentBean getMsgContent() {
        return MsgContent;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgContent(MsgContentBean MsgContent) {
        this.MsgContent = MsgContent;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    /**
     * Unset int fields read as 0 and unset Text, UUID and ImageInfoArray read as null, so a stored
     * zero cannot be told apart from a value that was never set.
     */
    public static class MsgContentBean implements Serializable {

        private int FileSize;
        private int ImageFormat;
        private List<ImageInfoArrayBean> ImageInfoArray;
        /**
         * Latitude and Longitude are ints, so only whole numbers can be stored here.
         */
        private int Latitude;
        private int Longitude;
        private int Second;
        private int Size;
        private String Text;
        private String UUID;

        public int getFileSize() {
            return FileSize;
        }

        public int getImageFormat() {
            return ImageFormat;
        }

        /**
         * Returns the same list object that was passed to the setter, so a change made through it
         * by any caller is seen by every holder of this bean.
         */
        public List<ImageInfoArrayBean> getImageInfoArray() {
            return ImageInfoArray;
        }

        public int getLatitude() {
            return Latitude;
        }

        public int getLongitude() {
            return Longitude;
        }

        public int getSecond() {
            return Second;
        }

        public int getSize() {
            return Size;
        }

        public String getText() {
            return Text;
        }

        public String getUUID() {
            return UUID;
        }

        public void setFileSize(int FileSize) {
            this.FileSize = FileSize;
        }

        public void setImageFormat(int ImageFormat) {
            this.ImageFormat = ImageFormat;
        }

        public void setImageInfoArray(List<ImageInfoArrayBean> ImageInfoArray) {
            this.ImageInfoArray = ImageInfoArray;
        }

        public void setLatitude(int Latitude) {
            this.Latitude = Latitude;
        }

        public void setLongitude(int Longitude) {
            this.Longitude = Longitude;
        }

        public void setSecond(int Second) {
            this.Second = Second;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        /**
         * Like the outer classes, this bean implements Serializable. Java serialization of a
         * MsgContentBean with a non-empty ImageInfoArray depends on that.
         */
        public static class ImageInfoArrayBean implements Serializable {

            private int Height;
            private int Size;
            private int Type;
            private String URL;
            private int Width;

            public int getHeight() {
                return Height;
            }

            public int getSize() {
                return Size;
            }

            public int getType() {
                return Type;
            }

            public String getURL() {
                return URL;
            }

            public int getWidth() {
                return Width;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }
        }
    }
}
