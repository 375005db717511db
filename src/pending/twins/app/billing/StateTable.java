/*
 * Multi-purpose record whose data, width and height mean different things depending on the type
 * chosen by its constructor. Type 1 wraps a Context and lazily caches the Play services version
 * code in width and an IID source in height, each under the object's lock. Type 3 is read from a
 * State XML element, keeping its id in width and its constraints resource in height. The
 * three-argument constructor with a type other than 5 builds a byte grid used by getCell, setCell
 * and the type 2 text rendering, while toResult maps the fields onto a BillingResponse.
 */
package app.billing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R$styleable;

import app.constraint.ConstraintSetBuilder;
import app.units.PackageAccess;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class StateTable extends Object
{
    public final int type;
    public Object data;
    public int width, height;

    /**
     * Type 5 keeps no data and clamps height into 1..8; every other type gets a zeroed
     * height-by-width byte grid.
     */
    public StateTable(int width, int height, int type)
    {
        this.type = type;
        switch(type)
        {
            case 5:
                this.data = null;
				this.width = width;
				
				int size = height;
				
				{
					// Keeps the low three bits of height: 13 gives 5, while 16 gives 0 and
					// therefore becomes 8.
					int value = 7;
					int masked = size & value;
					// a zero low-bit count falls back to 8
					if (masked == 0)
					{
						value = 8;
						size = value;
					}
					else
					{
						size = masked;
					}
				}
				
				this.height = size;
                break;
            default:
                // Rows are indexed by height and columns by width, matching the [y][x] access in
                // getCell and setCell.
                this.data = (byte[][]) Array.newInstance(byte.class, height, width);
                this.width = width;
                this.height = height;
        }
    }

    public StateTable(byte[] bytes, int width, int height)
    {
        type = 4;
        this.data = bytes;
        this.width = width;
        this.height = height;
    }

	public StateTable(Context context)
    {
        type = 1;
        height = 0;
        this.data = context;
    }
	
	/**
	 * Only type 5 allocates a 256-slot StateTable array with zero dimensions; other types leave
	 * data null and both dimensions zero.
	 */
	public StateTable(int type)
    {
        this.type = type;
		switch (type)
		{
			case 5:
				type = 0;
				this.width = type;
				type = 0;
				this.height = type;
				this.data = new StateTable[256];
				break;
			default:
				break;
		}
    }

	public StateTable(Context context, XmlResourceParser parser)
    {
        super();
		type = 3;

        this.data = new ArrayList();
		this.height = -1; // it is id

        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R$styleable.State);
        extracted(context, a);
        a.recycle();
    }

	// ---------------------------------------------------------------------------------------------------
	
	private void extracted(Context context, TypedArray a)
	{
		// Only the android id and constraints attributes are read; any other attribute index is
		// skipped.
		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i)
		{
			int attr = a.getIndex(i);
			if (attr == R$styleable.State_android_id)
				this.width = a.getResourceId(attr, width); // id
			else if (attr == R$styleable.State_constraints)
			{
				String resourceTypeName;
				// The current height serves as the default, so it stays -1 when the attribute
				// holds no resource.
				int resourceIdMain = a.getResourceId(attr, height);
				this.height = resourceIdMain;
				resourceTypeName = context.getResources().getResourceTypeName(resourceIdMain);
				context.getResources().getResourceName(resourceIdMain);
				// A constraints resource of layout type is inflated without a parent and read into
				// a ConstraintSetBuilder.
				if ("layout".equals(resourceTypeName))
					new ConstraintSetBuilder().readFrom((ConstraintLayout)LayoutInflater.from(context).inflate(resourceIdMain, null));
			}
		}
	}


	public byte getCell(int x, int y)
	{
		// Requires the byte grid built by the three-argument constructor; other data throws
		// ClassCastException.
		return ((byte[][]) this.data)[y][x];
	}
	
	public void setCell(int x, int y, int value)
	{
		((byte[][]) this.data)[y][x] = (byte) value;
	}
	
	public int getGmsVersionCode()
	{
		int versionCode = 0;
		synchronized (this)
		{
			// Zero means not yet resolved, so a missing package leaves width at zero and the
			// lookup repeats on the next call.
			if (this.width == 0)
			{
				PackageInfo info = null;
				try
				{
					String str = "com.google.android.gms";
					info = PackageAccess.get((Context) this.data).getPackageInfo(0, str);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					String message = String.valueOf(e);
					String prefix = "Failed to find package ";
					message = prefix + message;
					Log.w("Metadata", message);
				}
				if (info != null)
				{
					this.width = info.versionCode;
				}
			}
			versionCode = this.width;
		}
		return versionCode;
	}
	
	public int getIidSource()
	{
		int fallback = 2;
		int source;
		synchronized (this)
		{
			source = this.height;
			// Zero marks an unresolved source; the permission failure below returns 0 without
			// caching it, so later calls retry.
			if (source == 0)
			{
				Context context = (Context)this.data;
				PackageManager packageManager = context.getPackageManager();
				PackageAccess access = PackageAccess.get(context);
				Context c = access.context;
				PackageManager p = c.getPackageManager();
				String str = "com.google.android.c2dm.permission.SEND";
				String str2 = "com.google.android.gms";
				// -1 is PackageManager.PERMISSION_DENIED for the SEND permission checked against
				// the Play services package.
				source = p.checkPermission(str, str2);
				if (source == -1) {
					String s1 = "Google Play services missing or without correct permission.";
					Log.e("Metadata", s1);
					return 0;
				}
				
				String str3 = "com.google.android.gms";
				String str5 = "com.google.iid.TOKEN_REQUEST";
				Intent intent = new Intent(str5);
				intent.setPackage(str3);
				int flags = 0;
				List<ResolveInfo> list = packageManager.queryBroadcastReceivers(intent, flags);
				// Both outcomes store 2, so once the permission check passes, every later call
				// returns 2 without querying receivers.
				if (list != null && !list.isEmpty()) {
					this.height = 2;
				} else {
					String str8 = "Failed to resolve IID implementation package, falling back";
					Log.w("Metadata", str8);
					this.height = fallback;
				}
				
				source = this.height;
			}
		}
		return source;
	}
	
	// ---------------------------------------------------------------------------------------------------

    public BillingResponse toResult() {
        // Copies width to responseCode, height to extra and data to debugMessage; data must be a
        // String or null.
        BillingResponse result = new BillingResponse();
        result.responseCode = width;
        result.extra = height;
        result.debugMessage = (String) data;
        return result;
    }

    @Override
    public String toString() {
        switch(type) 
        {
        case 2:
            final int width = this.width;
            // Capacity allows two characters per cell plus two more: a 3-wide, 2-high grid
            // reserves 14.
            final StringBuilder sb = new StringBuilder((this.height * 2 * width) + 2);
            for (int y = 0; y < this.height; ++y) {
                for (int x = 0; x < width; ++x) {
                    switch (((byte[][])this.data)[y][x]) {
                        // Cell values other than 0 and 1 render as two spaces, keeping the columns
                        // aligned.
                        default: {
                            sb.append("  ");
                            break;
                        }
                        case 1: {
                            sb.append(" 1");
                            break;
                        }
                        case 0: {
                            sb.append(" 0");
                            break;
                        }
                    }
                }
                sb.append('\n');
            }
            return sb.toString();
        default:
            // Non-grid types fall back to Object's class-name-and-hash text.
            return super.toString();
        }
    }
}
