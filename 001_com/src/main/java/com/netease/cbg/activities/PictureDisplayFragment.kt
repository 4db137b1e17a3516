/*
 * Shows one picture, named by an id string, in a zoomable SubsamplingScaleImageView.
 * FragmentFactory stores the id in the fragment arguments, and onCreate reads it back into picId.
 * onViewCreated then asks ImageLoader for the bitmap and passes an ImageLoadCallback that holds
 * the inflated root view. The callback puts the loaded bitmap into image_view, or a placeholder
 * drawable when loading fails.
 */
package com.netease.cbg.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.net.ImageLoader

class PictureDisplayFragment : Fragment() {
    /**
     * Stays null when the arguments lack a "pic_id" string, and then no load is started.
     */
    private var picId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), cs, this, thunder, false, 308)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), cs, this, thunder, false, 308)
                return
            }
        }
        ThunderUtil.canTrace(308)
        super.onCreate(savedInstanceState)
        // The id is taken from the arguments, which the fragment manager restores when the
        // fragment is recreated, rather than kept only in a field.
        val arguments = arguments
        if (arguments != null) {
            val id = arguments.getString("pic_id")
            if (id != null) {
                picId = id
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), cs, this, thunder, false, 309)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), cs, this, thunder, false, 309) as View?
            }
        }
        ThunderUtil.canTrace(309)
        return inflater.inflate(R.layout.fragment_display_picture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), cs, this, thunder, false, 310)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), cs, this, thunder, false, 310)
                return
            }
        }
        ThunderUtil.canTrace(310)
        super.onViewCreated(view, savedInstanceState)
        // The local copy lets the nullable field be smart-cast for the call below.
        val picId = picId
        if (picId != null) {
            // The callback keeps this fragment's view and looks up image_view in it only when the
            // result arrives.
            ImageLoader.getInstance().loadBitmap(picId, ImageLoadCallback(view))
        }
    }

    class FragmentFactory {
        /**
         * Uses the "pic_id" key that onCreate reads; a fragment made without it shows nothing.
         */
        fun newInstance(picId: String): PictureDisplayFragment {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(picId), cs, this, thunder, false, 313)) {
                    return ThunderUtil.drop(arrayOf<Any?>(picId), cs, this, thunder, false, 313) as PictureDisplayFragment
                }
            }
            ThunderUtil.canTrace(313)
            val fragment = PictureDisplayFragment()
            val args = Bundle()
            args.putString("pic_id", picId)
            fragment.arguments = args
            return fragment
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    class ImageLoadCallback(private val view: View) : ImageLoader.LoadCallback {
        /**
         * On failure the placeholder drawable is shown; the argument is not used.
         */
        override fun onLoadFailed(o: Any?) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(Any::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(o), cs, this, thunder, false, 312)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(o), cs, this, thunder, false, 312)
                    return
                }
            }
            ThunderUtil.canTrace(312)
            val imageView = view.findViewById<SubsamplingScaleImageView>(R.id.image_view)
            // If the view has no image_view, the lookup yields null and nothing is set.
            imageView?.setImage(ImageSource.resource(R.drawable.default_placeholder))
        }

        override fun onBitmapLoaded(bitmap: Bitmap?) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(Bitmap::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(bitmap), cs, this, thunder, false, 311)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(bitmap), cs, this, thunder, false, 311)
                    return
                }
            }
            ThunderUtil.canTrace(311)
            // A null bitmap leaves the view unchanged and does not show the placeholder.
            if (bitmap != null) {
                val imageView = view.findViewById<SubsamplingScaleImageView>(R.id.image_view)
                imageView?.setImage(ImageSource.bitmap(bitmap))
            }
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        val factory = FragmentFactory()

        @JvmField
        var thunder: Thunder? = null
    }
}
